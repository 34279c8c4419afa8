/*
 * Wraps operations of one SOAP web service as Java methods that each return the reply as text.
 * Every method builds an N-by-2 Object array of parameter name/value rows, writes the operation
 * name into the shared METHOD_NAME field, and creates a SOAP 1.1 envelope with dotNet set and a
 * SoapObject in NAMESPACE named after the operation. It then hands the URL, name, Context, rows,
 * envelope, request and a true flag to clsWebService.callWebmentodWithParameters. Each caller gets
 * back null for a null reply or a failed conversion, the clsGeneral.NOINTERNET marker when the
 * reply's text equals it, or otherwise the reply's toString.
 */
package com.selteza.cc.webService;

import android.content.Context;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Each instance owns one clsWebService that sends every request and one clsGeneral that only
 * CCESurveyWithInterCropping uses. The only field that changes between calls is METHOD_NAME. Each
 * public method is independent: none calls another, and none needs another to run first.
 */
public class CallWebMethods {
    /**
     * Every method passes this same object the URL, the operation name, the Context, the parameter
     * rows, the envelope and the request element, so all network behaviour lives behind this one
     * call.
     */
    clsWebService objWebService = new clsWebService();
    /**
     * Read only in CCESurveyWithInterCropping, to look up the app version from the Context. Every
     * other method uses just the static NOINTERNET constant on clsGeneral and never touches this
     * instance.
     */
    clsGeneral objGeneral = new clsGeneral();
    /**
     * Endpoint handed unchanged to every call. All operations below share it and differ only in
     * METHOD_NAME and in the element name of the request.
     */
    private String URL = "https://farmer.gov.in/API/Crop_Cutting_API.asmx";
    /**
     * Instance state, not a local. Each method overwrites it first and then reads it twice: as the
     * SoapObject element name and as the operation argument. A second call on the same instance
     * that sets it in between would change what the first call sends, so one instance should run
     * one call at a time.
     */
    private String METHOD_NAME = "";
    /**
     * Namespace shared by every request element built in this class.
     */
    private static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Log tag, used only by the Log.d call in CCESurveyWithInterCropping.
     */
    private static final String TAG = "CallWebMethods";

    /**
     * Sends StateCode, DistrictCode and BlockCode to the Village operation and returns the reply
     * as text. The declared type is Object, but the value is a String or null. Example:
     * Village(ctx, "09", "150", "800") builds the rows {StateCode,"09"}, {DistrictCode,"150"} and
     * {BlockCode,"800"}, in that order.
     */
    public Object Village(Context mContext, String StateCode,
                          String DistrictCode, String BlockCode) {
        Object[][] objBody;

        // Three rows of two columns. Column 0 holds the parameter name as the service receives it
        // and column 1 its value. A row left unfilled would stay {null, null}, so the row count
        // must equal the number of pairs written below.
        objBody = new Object[3][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        // Must be set before the SoapObject below is constructed, because the constructor takes
        // the element name from this field.
        METHOD_NAME = "Village";

        // Console trace of the state code only. It does not affect the request.
        System.out.println("====" + StateCode);

        Object objResult = null;
        // SOAP 1.1 envelope. Setting dotNet makes ksoap2 serialise the body in the style ASP.NET
        // services expect, and every method in this class sets it the same way.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        // No properties are added to this element here. The parameter rows travel to
        // callWebmentodWithParameters as a separate argument beside it.
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        // Every method in this class passes true for this argument.
        Boolean readbody = true;

        // The reply comes back synchronously as an Object, or as null, and everything after this
        // line only converts it.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        // A null reply skips the conversion entirely and leaves result null.
        if (objResult != null) {
            try {
                // The reply's text is compared with the marker, and on a match the marker itself
                // is returned. Callers can therefore detect a missing connection with
                // equals(clsGeneral.NOINTERNET).
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    // Any other reply is returned as its toString text, whatever its runtime type.
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // Calling toString on the reply is the only step in the try that can throw. A
                // failure there gives the same null as a null reply, so callers cannot tell the
                // two apart.
                result = null;

            }
        }
        // The result is null, the NOINTERNET marker or the reply text; no parsing happens in this
        // class.
        return result;
    }

    /**
     * Sends StateCode and DistrictCode to the Block operation. The two-row request has the same
     * shape as SubDistrict's and differs only in the operation name. Example: Block(ctx, "09",
     * "150") sends {StateCode,"09"} and {DistrictCode,"150"}.
     */
    public Object Block(Context mContext, String StateCode, String DistrictCode) {
        Object[][] objBody;

        // Two rows, indices 0 and 1. Both must be written before the call.
        objBody = new Object[2][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        // Written here, before soRequest is created, so that the element name and the operation
        // argument both read "Block".
        METHOD_NAME = "Block";

        // Only the state code is printed; the district code is not.
        System.out.println("====" + StateCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // Same call and argument order as every other method. Only objBody and METHOD_NAME differ.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        // A null reply skips the try and comes back as null.
        if (objResult != null) {
            try {
                // A reply whose text equals the NOINTERNET marker is returned as that marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    // Otherwise the reply is returned as its toString text.
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // Any exception while converting the reply becomes a null result.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends only StateCode to the District operation. Example: District(ctx, "27") produces the
     * single row {StateCode,"27"}.
     */
    public Object District(Context mContext, String StateCode) {
        Object[][] objBody;

        // One row of two columns, so objBody[0] is the only pair.
        objBody = new Object[1][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        // Must come before the SoapObject line, which reads it.
        METHOD_NAME = "District";

        System.out.println("====" + StateCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply, possibly null, is converted below exactly as in the other methods.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // Equality with the marker decides between the marker and the raw reply text.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion failure is reported as null, like an empty reply.
                result = null;

            }
        }
        return result;
    }


    /**
     * Sends StateCode and DistrictCode to the SubDistrict operation. The request has the same two
     * rows as Block under a different operation name, so a caller that picks the wrong method gets
     * a different list without any error.
     */
    public Object SubDistrict(Context mContext, String StateCode, String DistrictCode) {
        Object[][] objBody;

        // Two rows of name and value, filled in signature order.
        objBody = new Object[2][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        // Set before the request element is created so that it carries this operation's name.
        METHOD_NAME = "SubDistrict";

        System.out.println("====" + StateCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The call blocks the method until a reply or null comes back.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The marker is passed through unchanged so that callers can branch on it.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A failure turns into null.
                result = null;

            }
        }
        return result;
    }
    

    /**
     * Calls the State operation with no parameters; the Context is the only input. The reply is
     * returned as text, the NOINTERNET marker or null.
     */
    public Object State(Context mContext) {
        Object[][] objBody;

        // Object[0][2] is an outer array of length zero, so objBody.length is 0 and no parameter
        // row exists. The 2 only fixes the width of rows that are never created.
        objBody = new Object[0][2];

        // Set before soRequest, as in every method.
        METHOD_NAME = "State";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The empty row array is passed like any other, so the same call serves parameterless
        // operations.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The same three outcomes follow as elsewhere: marker, reply text or null.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A failure to read the reply becomes null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends StateCode to the CropName operation. This is the same one-row request as District sent
     * to a different operation.
     */
    public Object CropName(Context mContext, String StateCode) {
        Object[][] objBody;

        // One row: {StateCode, value}.
        objBody = new Object[1][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        // Set before the request element is built.
        METHOD_NAME = "CropName";

        System.out.println("====" + StateCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply text is handed back unparsed, so any list format is the caller's concern.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The marker check precedes the plain text return.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion exception gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends only Longitude and Photo1 to CCESurveyTest. This two-row request is far smaller than
     * the full survey uploads, and its reply is handled like every other call here.
     */
    public Object CCESurveyTest(Context mContext, String Longitude, String Photo1) {
        Object[][] objBody;

        // Two rows: Longitude first, then Photo1.
        objBody = new Object[2][2];
        objBody[0][0] = "Longitude";
        objBody[0][1] = Longitude;
        objBody[1][0] = "Photo1";
        objBody[1][1] = Photo1;
        METHOD_NAME = "CCESurveyTest";

        // Prints only the longitude, so the photo value stays off the console from this line.
        System.out.println("====" + Longitude);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The photo string goes out as given. Any encoding of it has to happen before this method
        // is called.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A match with the NOINTERNET marker is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion failure yields null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Uploads one survey record to CCESurvey as 48 name/value rows, one for each of the 48 String
     * parameters. Every parameter is a String, so swapping two arguments compiles without
     * complaint and sends each value under the other's name. Only the names in column 0 reach the
     * service as keys, and the signature order matters only to callers.
     */
    public Object CCESurvey(Context mContext, String UserID, String SurveyNo,
                            String StateCode, String DistrictCode, String BlockCode,
                            String VillageCode, String GramPanchayatCode, String CropCode,
                            String FarmerName, String OperationalSize, String CultivationSystem,
                            String CropVarietyType, String VarietyName, String SeedSources,
                            String SeedInHectare, String IsManureUsed, String ManureQty,
                            String IsChecmicalFertilizerUsed, String ChecFertilizerQty,
                            String TimeOfSowing, String HarvestingDate, String TotalAreaOfCCE,
                            String FieldLength, String FieldBreadth, String PairOfRandomNo,
                            String GreenWeightCCE, String MoistureInCCE, String DryWeightDate,
                            String DryWeightCCE, String NormalAverageCCE, String CCEProduction,
                            String ProductionRemarks, String IsFieldIrrigated,
                            String IrrigationSources, String LandType, String WeatherCondition,
                            String DamageExtent, String ShapeOfCCE, String OtherInfo,
                            String Latitude, String Longitude, String AnyStress,
                            String DateOfCutting, String SizeOfCCE, String Photo1, String Photo2,
                            String Photo3, String Photo4) {
        Object[][] objBody;

        // Array of length 48, indices 0 to 47. UserID is written last, at index 47, whereas both
        // intercropping variants put it at index 6.
        objBody = new Object[48][2];
        // Rows 0 to 46 follow the signature order from SurveyNo to Photo4. The string literals,
        // not the Java parameter names, are what the service receives, so renaming a parameter
        // changes nothing on the wire.
        objBody[0][0] = "SurveyNo";
        objBody[0][1] = SurveyNo;
        objBody[1][0] = "StateCode";
        objBody[1][1] = StateCode;
        objBody[2][0] = "DistrictCode";
        objBody[2][1] = DistrictCode;
        objBody[3][0] = "BlockCode";
        objBody[3][1] = BlockCode;
        objBody[4][0] = "VillageCode";
        objBody[4][1] = VillageCode;
        objBody[5][0] = "GramPanchayatCode";
        objBody[5][1] = GramPanchayatCode;
        objBody[6][0] = "CropCode";
        objBody[6][1] = CropCode;
        objBody[7][0] = "FarmerName";
        objBody[7][1] = FarmerName;
        objBody[8][0] = "OperationalSize";
        objBody[8][1] = OperationalSize;
        objBody[9][0] = "CultivationSystem";
        objBody[9][1] = CultivationSystem;
        objBody[10][0] = "CropVarietyType";
        objBody[10][1] = CropVarietyType;
        objBody[11][0] = "VarietyName";
        objBody[11][1] = VarietyName;
        objBody[12][0] = "SeedSources";
        objBody[12][1] = SeedSources;
        objBody[13][0] = "SeedInHectare";
        objBody[13][1] = SeedInHectare;
        objBody[14][0] = "IsManureUsed";
        objBody[14][1] = IsManureUsed;
        objBody[15][0] = "ManureQty";
        objBody[15][1] = ManureQty;
        // The literal here is the key the service sees and must stay spelled exactly as written.
        objBody[16][0] = "IsChecmicalFertilizerUsed";
        objBody[16][1] = IsChecmicalFertilizerUsed;
        objBody[17][0] = "ChecFertilizerQty";
        objBody[17][1] = ChecFertilizerQty;
        objBody[18][0] = "TimeOfSowing";
        objBody[18][1] = TimeOfSowing;
        objBody[19][0] = "HarvestingDate";
        objBody[19][1] = HarvestingDate;
        objBody[20][0] = "TotalAreaOfCCE";
        objBody[20][1] = TotalAreaOfCCE;
        objBody[21][0] = "FieldLength";
        objBody[21][1] = FieldLength;
        objBody[22][0] = "FieldBreadth";
        objBody[22][1] = FieldBreadth;
        objBody[23][0] = "PairOfRandomNo";
        objBody[23][1] = PairOfRandomNo;
        objBody[24][0] = "GreenWeightCCE";
        objBody[24][1] = GreenWeightCCE;
        objBody[25][0] = "MoistureInCCE";
        objBody[25][1] = MoistureInCCE;
        objBody[26][0] = "DryWeightDate";
        objBody[26][1] = DryWeightDate;
        objBody[27][0] = "DryWeightCCE";
        objBody[27][1] = DryWeightCCE;
        objBody[28][0] = "NormalAverageCCE";
        objBody[28][1] = NormalAverageCCE;
        objBody[29][0] = "CCEProduction";
        objBody[29][1] = CCEProduction;
        objBody[30][0] = "ProductionRemarks";
        objBody[30][1] = ProductionRemarks;
        objBody[31][0] = "IsFieldIrrigated";
        objBody[31][1] = IsFieldIrrigated;
        objBody[32][0] = "IrrigationSources";
        objBody[32][1] = IrrigationSources;
        objBody[33][0] = "LandType";
        objBody[33][1] = LandType;
        objBody[34][0] = "WeatherCondition";
        objBody[34][1] = WeatherCondition;
        objBody[35][0] = "DamageExtent";
        objBody[35][1] = DamageExtent;
        objBody[36][0] = "ShapeOfCCE";
        objBody[36][1] = ShapeOfCCE;
        objBody[37][0] = "OtherInfo";
        objBody[37][1] = OtherInfo;
        // Latitude precedes Longitude in both the signature and the rows.
        objBody[38][0] = "Latitude";
        objBody[38][1] = Latitude;
        objBody[39][0] = "Longitude";
        objBody[39][1] = Longitude;
        objBody[40][0] = "AnyStress";
        objBody[40][1] = AnyStress;
        objBody[41][0] = "DateOfCutting";
        objBody[41][1] = DateOfCutting;
        objBody[42][0] = "SizeOfCCE";
        objBody[42][1] = SizeOfCCE;
        // The four photo values occupy rows 43 to 46 and are sent as the strings supplied.
        objBody[43][0] = "Photo1";
        objBody[43][1] = Photo1;
        objBody[44][0] = "Photo2";
        objBody[44][1] = Photo2;
        objBody[45][0] = "Photo3";
        objBody[45][1] = Photo3;
        objBody[46][0] = "Photo4";
        objBody[46][1] = Photo4;
        // Adding a field means raising the array size too. Writing row 48 into this 48-row array
        // throws ArrayIndexOutOfBoundsException before any request is made.
        objBody[47][0] = "UserID";
        objBody[47][1] = UserID;
        METHOD_NAME = "CCESurvey";

        // Only MoistureInCCE is echoed to the console; the photos and personal fields are not.
        System.out.println("====" + MoistureInCCE);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // One call sends the whole record. No field is sent separately.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The NOINTERNET marker is passed back unchanged so the caller can keep the record
                // for a later attempt.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion failure gives null, indistinguishable from a null reply.
                result = null;

            }
        }
        return result;
    }
    /**
     * Uploads a survey record to CCESurveyWithInterCropping as 70 rows: one row for each of the 69
     * String parameters, plus AppVersion read from the Context. Rows 0 to 62 carry the same names
     * in the same order as CCESurveyWithInterCropping1_1_1. Rows 63 to 69 add useDriageRatio,
     * driageRatio, isFuturePicking, driedAndHarversedAt, pickingCount, Trees and UpperBreadth.
     * Argument order and row order differ, so only the name literals tie values to fields.
     */
    public Object CCESurveyWithInterCropping(Context mContext,
                                             String Latitude,
                                             String Longitude, String Photo1, String Photo2,
                                             String Photo3, String Photo4, String TimeStampPhoto1, String TimeStampPhoto2,
                                             String TimeStampPhoto3, String TimeStampPhoto4, String UserID,
                                             String SurveyNo, String StateCode,
                                             String DistrictCode, String BlockCode,
                                             String VillageCode, String GramPanchayatCode,
                                             String FarmerName,
                                             String PercentCrop1, String PercentCrop2, String Intercropping,
                                             String SupervisorName, String SupervisorMobile, String SupervisorDesignation,
                                             String SurveyStage,
                                             String MutipickingID, String CropCode,
                                             String OperationalSize, String CultivationSystem,
                                             String CropVarietyType, String VarietyName,
                                             String SeedSources,
                                             String SeedInHectare, String IsManureUsed,
                                             String ManureQty,
                                             String IsChecmicalFertilizerUsed, String ChecFertilizerQty,
                                             String TimeOfSowing, String DateOfSowingTransplanting, String HarvestingDate, String TotalAreaOfCCE,
                                             String FieldLength, String FieldBreadth,
                                             String PairOfRandomNo, String GreenWeightCCE,
                                             String MoistureInCCE, String DryWeightDate,
                                             String DryWeightCCE, String NormalAverageCCE,
                                             String CCEProduction,
                                             String ProductionRemarks, String IsFieldIrrigated,
                                             String IrrigationSources, String LandType, String WeatherCondition,
                                             String DamageExtent, String SeasonName,
                                             String ShapeOfCCE, String OtherInfo,
                                             String AnyStress, String DateOfCutting,
                                             String SizeOfCCE, String useDriageRatio, String driageRatio,String isFuturePicking,String driedAndHarversedAt,String pickingCount,String trees,String upperBreadth) {

        // Logged before anything else, so the stage appears in the log even if building or sending
        // the request fails later.
        Log.d(TAG, "CCESurveyWithInterCropping: sending data stage: "+SurveyStage);
        // Looked up once per call and sent as row 58. The 1_1_1 variant takes this value from its
        // caller instead.
        String AppVersion = objGeneral.getAppVesion(mContext);
        Object[][] objBody;

        // 70 rows, indices 0 to 69. Every index must be written, or a {null, null} row is sent.
        objBody = new Object[70][2];
        objBody[0][0] = "Latitude";
        objBody[0][1] = Latitude;
        objBody[1][0] = "Longitude";
        objBody[1][1] = Longitude;
        objBody[2][0] = "Photo1";
        objBody[2][1] = Photo1;
        objBody[3][0] = "Photo2";
        objBody[3][1] = Photo2;
        objBody[4][0] = "Photo3";
        objBody[4][1] = Photo3;
        objBody[5][0] = "Photo4";
        objBody[5][1] = Photo4;
        // UserID sits at row 6, as in the 1_1_1 variant, unlike the plain CCESurvey upload.
        objBody[6][0] = "UserID";
        objBody[6][1] = UserID;
        objBody[7][0] = "SurveyNo";
        objBody[7][1] = SurveyNo;
        objBody[8][0] = "StateCode";
        objBody[8][1] = StateCode;
        objBody[9][0] = "DistrictCode";
        objBody[9][1] = DistrictCode;
        objBody[10][0] = "BlockCode";
        objBody[10][1] = BlockCode;
        objBody[11][0] = "VillageCode";
        objBody[11][1] = VillageCode;
        objBody[12][0] = "GramPanchayatCode";
        objBody[12][1] = GramPanchayatCode;
        objBody[13][0] = "FarmerName";
        objBody[13][1] = FarmerName;
        // The intercropping fields PercentCrop1, PercentCrop2 and Intercropping sit at rows 14 to
        // 16, before CropCode.
        objBody[14][0] = "PercentCrop1";
        objBody[14][1] = PercentCrop1;
        objBody[15][0] = "PercentCrop2";
        objBody[15][1] = PercentCrop2;
        objBody[16][0] = "Intercropping";
        objBody[16][1] = Intercropping;
        objBody[17][0] = "CropCode";
        objBody[17][1] = CropCode;
        objBody[18][0] = "OperationalSize";
        objBody[18][1] = OperationalSize;
        objBody[19][0] = "CultivationSystem";
        objBody[19][1] = CultivationSystem;
        objBody[20][0] = "CropVarietyType";
        objBody[20][1] = CropVarietyType;
        objBody[21][0] = "VarietyName";
        objBody[21][1] = VarietyName;
        objBody[22][0] = "SeedSources";
        objBody[22][1] = SeedSources;
        objBody[23][0] = "SeedInHectare";
        objBody[23][1] = SeedInHectare;
        objBody[24][0] = "IsManureUsed";
        objBody[24][1] = IsManureUsed;
        objBody[25][0] = "ManureQty";
        objBody[25][1] = ManureQty;
        objBody[26][0] = "IsChecmicalFertilizerUsed";
        objBody[26][1] = IsChecmicalFertilizerUsed;
        objBody[27][0] = "ChecFertilizerQty";
        objBody[27][1] = ChecFertilizerQty;
        objBody[28][0] = "TimeOfSowing";
        objBody[28][1] = TimeOfSowing;
        // DateOfSowingTransplanting is a row that plain CCESurvey does not send; it sits between
        // TimeOfSowing and HarvestingDate.
        objBody[29][0] = "DateOfSowingTransplanting";
        objBody[29][1] = DateOfSowingTransplanting;
        objBody[30][0] = "HarvestingDate";
        objBody[30][1] = HarvestingDate;
        objBody[31][0] = "TotalAreaOfCCE";
        objBody[31][1] = TotalAreaOfCCE;
        objBody[32][0] = "FieldLength";
        objBody[32][1] = FieldLength;
        objBody[33][0] = "FieldBreadth";
        objBody[33][1] = FieldBreadth;
        objBody[34][0] = "PairOfRandomNo";
        objBody[34][1] = PairOfRandomNo;
        objBody[35][0] = "GreenWeightCCE";
        objBody[35][1] = GreenWeightCCE;
        objBody[36][0] = "MoistureInCCE";
        objBody[36][1] = MoistureInCCE;
        objBody[37][0] = "DryWeightDate";
        objBody[37][1] = DryWeightDate;
        objBody[38][0] = "DryWeightCCE";
        objBody[38][1] = DryWeightCCE;
        objBody[39][0] = "NormalAverageCCE";
        objBody[39][1] = NormalAverageCCE;
        objBody[40][0] = "CCEProduction";
        objBody[40][1] = CCEProduction;
        objBody[41][0] = "ProductionRemarks";
        objBody[41][1] = ProductionRemarks;
        objBody[42][0] = "IsFieldIrrigated";
        objBody[42][1] = IsFieldIrrigated;
        objBody[43][0] = "IrrigationSources";
        objBody[43][1] = IrrigationSources;
        objBody[44][0] = "LandType";
        objBody[44][1] = LandType;
        objBody[45][0] = "WeatherCondition";
        objBody[45][1] = WeatherCondition;
        objBody[46][0] = "DamageExtent";
        objBody[46][1] = DamageExtent;
        // SeasonName is at row 47, between DamageExtent and ShapeOfCCE, and is also absent from
        // plain CCESurvey.
        objBody[47][0] = "SeasonName";
        objBody[47][1] = SeasonName;
        objBody[48][0] = "ShapeOfCCE";
        objBody[48][1] = ShapeOfCCE;
        objBody[49][0] = "OtherInfo";
        objBody[49][1] = OtherInfo;
        objBody[50][0] = "AnyStress";
        objBody[50][1] = AnyStress;
        objBody[51][0] = "DateOfCutting";
        objBody[51][1] = DateOfCutting;
        objBody[52][0] = "SizeOfCCE";
        objBody[52][1] = SizeOfCCE;
        // Supervisor details, SurveyStage and MutipickingID take rows 53 to 57, after all crop
        // fields.
        objBody[53][0] = "SupervisorName";
        objBody[53][1] = SupervisorName;
        objBody[54][0] = "SupervisorMobile";
        objBody[54][1] = SupervisorMobile;
        objBody[55][0] = "SupervisorDesignation";
        objBody[55][1] = SupervisorDesignation;
        objBody[56][0] = "SurveyStage";
        objBody[56][1] = SurveyStage;
        objBody[57][0] = "MutipickingID";
        objBody[57][1] = MutipickingID;
        // The looked-up version travels as an ordinary parameter row.
        objBody[58][0] = "AppVersion";
        objBody[58][1] = AppVersion;
        // The photo timestamps follow the photos in the signature but fill rows 59 to 62 here,
        // after AppVersion.
        objBody[59][0] = "TimeStampPhoto1";
        objBody[59][1] = TimeStampPhoto1;
        objBody[60][0] = "TimeStampPhoto2";
        objBody[60][1] = TimeStampPhoto2;
        objBody[61][0] = "TimeStampPhoto3";
        objBody[61][1] = TimeStampPhoto3;
        objBody[62][0] = "TimeStampPhoto4";
        objBody[62][1] = TimeStampPhoto4;
        // Rows 63 to 69 exist only in this variant, and their values are sent as passed, without
        // conversion.
        objBody[63][0] = "useDriageRatio";
        objBody[63][1] = useDriageRatio;
        objBody[64][0] = "driageRatio";
        objBody[64][1] = driageRatio;
        objBody[65][0] = "isFuturePicking";
        objBody[65][1] = isFuturePicking;
        objBody[66][0] = "driedAndHarversedAt";
        objBody[66][1] = driedAndHarversedAt;
        objBody[67][0] = "pickingCount";
        objBody[67][1] = pickingCount;
        // The keys are the capitalised literals "Trees" and "UpperBreadth", not the lower-case
        // parameter names.
        objBody[68][0] = "Trees";
        objBody[68][1] = trees;
        objBody[69][0] = "UpperBreadth";
        objBody[69][1] = upperBreadth;
        // Set only after all 70 rows are filled, but still before soRequest is created, which is
        // the order that matters.
        METHOD_NAME = "CCESurveyWithInterCropping";

        // Echoes MoistureInCCE, matching the plain upload's trace.
        System.out.println("====" + MoistureInCCE);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The whole 70-row record goes in one call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The marker check lets the caller tell a missing connection apart from a real
                // reply.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // Any exception while converting the reply becomes null.
                result = null;

            }
        }
        return result;
    }


    /**
     * Sends the 63-row form of the intercropping record to CCESurveyWithInterCropping1_1_1.
     * AppVersion arrives as the last parameter instead of being read from the Context, and none of
     * the seven fields after TimeStampPhoto4 is sent.
     */
    public Object CCESurveyWithInterCropping1_1_1(Context mContext,
                                                  String Latitude,
                                                  String Longitude, String Photo1, String Photo2,
                                                  String Photo3, String Photo4, String TimeStampPhoto1, String TimeStampPhoto2,
                                                  String TimeStampPhoto3, String TimeStampPhoto4, String UserID,
                                                  String SurveyNo, String StateCode,
                                                  String DistrictCode, String BlockCode,
                                                  String VillageCode, String GramPanchayatCode,
                                                  String FarmerName,
                                                  String PercentCrop1, String PercentCrop2, String Intercropping,
                                                  String SupervisorName, String SupervisorMobile, String SupervisorDesignation,
                                                  String SurveyStage,
                                                  String MutipickingID, String CropCode,
                                                  String OperationalSize, String CultivationSystem,
                                                  String CropVarietyType, String VarietyName,
                                                  String SeedSources,
                                                  String SeedInHectare, String IsManureUsed,
                                                  String ManureQty,
                                                  String IsChecmicalFertilizerUsed, String ChecFertilizerQty,
                                                  String TimeOfSowing, String DateOfSowingTransplanting, String HarvestingDate, String TotalAreaOfCCE,
                                                  String FieldLength, String FieldBreadth,
                                                  String PairOfRandomNo, String GreenWeightCCE,
                                                  String MoistureInCCE, String DryWeightDate,
                                                  String DryWeightCCE, String NormalAverageCCE,
                                                  String CCEProduction,
                                                  String ProductionRemarks, String IsFieldIrrigated,
                                                  String IrrigationSources, String LandType, String WeatherCondition,
                                                  String DamageExtent, String SeasonName,
                                                  String ShapeOfCCE, String OtherInfo,
                                                  String AnyStress, String DateOfCutting,
                                                  String SizeOfCCE,String AppVersion) {
        Object[][] objBody;

        // 63 rows, indices 0 to 62, laid out like the first 63 rows of CCESurveyWithInterCropping.
        // Keeping the two lists aligned means editing both.
        objBody = new Object[63][2];
        objBody[0][0] = "Latitude";
        objBody[0][1] = Latitude;
        objBody[1][0] = "Longitude";
        objBody[1][1] = Longitude;
        objBody[2][0] = "Photo1";
        objBody[2][1] = Photo1;
        objBody[3][0] = "Photo2";
        objBody[3][1] = Photo2;
        objBody[4][0] = "Photo3";
        objBody[4][1] = Photo3;
        objBody[5][0] = "Photo4";
        objBody[5][1] = Photo4;
        // UserID is at row 6 here as well.
        objBody[6][0] = "UserID";
        objBody[6][1] = UserID;
        objBody[7][0] = "SurveyNo";
        objBody[7][1] = SurveyNo;
        objBody[8][0] = "StateCode";
        objBody[8][1] = StateCode;
        objBody[9][0] = "DistrictCode";
        objBody[9][1] = DistrictCode;
        objBody[10][0] = "BlockCode";
        objBody[10][1] = BlockCode;
        objBody[11][0] = "VillageCode";
        objBody[11][1] = VillageCode;
        objBody[12][0] = "GramPanchayatCode";
        objBody[12][1] = GramPanchayatCode;
        objBody[13][0] = "FarmerName";
        objBody[13][1] = FarmerName;
        objBody[14][0] = "PercentCrop1";
        objBody[14][1] = PercentCrop1;
        objBody[15][0] = "PercentCrop2";
        objBody[15][1] = PercentCrop2;
        objBody[16][0] = "Intercropping";
        objBody[16][1] = Intercropping;
        objBody[17][0] = "CropCode";
        objBody[17][1] = CropCode;
        objBody[18][0] = "OperationalSize";
        objBody[18][1] = OperationalSize;
        objBody[19][0] = "CultivationSystem";
        objBody[19][1] = CultivationSystem;
        objBody[20][0] = "CropVarietyType";
        objBody[20][1] = CropVarietyType;
        objBody[21][0] = "VarietyName";
        objBody[21][1] = VarietyName;
        objBody[22][0] = "SeedSources";
        objBody[22][1] = SeedSources;
        objBody[23][0] = "SeedInHectare";
        objBody[23][1] = SeedInHectare;
        objBody[24][0] = "IsManureUsed";
        objBody[24][1] = IsManureUsed;
        objBody[25][0] = "ManureQty";
        objBody[25][1] = ManureQty;
        objBody[26][0] = "IsChecmicalFertilizerUsed";
        objBody[26][1] = IsChecmicalFertilizerUsed;
        objBody[27][0] = "ChecFertilizerQty";
        objBody[27][1] = ChecFertilizerQty;
        objBody[28][0] = "TimeOfSowing";
        objBody[28][1] = TimeOfSowing;
        objBody[29][0] = "DateOfSowingTransplanting";
        objBody[29][1] = DateOfSowingTransplanting;
        objBody[30][0] = "HarvestingDate";
        objBody[30][1] = HarvestingDate;
        objBody[31][0] = "TotalAreaOfCCE";
        objBody[31][1] = TotalAreaOfCCE;
        objBody[32][0] = "FieldLength";
        objBody[32][1] = FieldLength;
        objBody[33][0] = "FieldBreadth";
        objBody[33][1] = FieldBreadth;
        objBody[34][0] = "PairOfRandomNo";
        objBody[34][1] = PairOfRandomNo;
        objBody[35][0] = "GreenWeightCCE";
        objBody[35][1] = GreenWeightCCE;
        objBody[36][0] = "MoistureInCCE";
        objBody[36][1] = MoistureInCCE;
        objBody[37][0] = "DryWeightDate";
        objBody[37][1] = DryWeightDate;
        objBody[38][0] = "DryWeightCCE";
        objBody[38][1] = DryWeightCCE;
        objBody[39][0] = "NormalAverageCCE";
        objBody[39][1] = NormalAverageCCE;
        objBody[40][0] = "CCEProduction";
        objBody[40][1] = CCEProduction;
        objBody[41][0] = "ProductionRemarks";
        objBody[41][1] = ProductionRemarks;
        objBody[42][0] = "IsFieldIrrigated";
        objBody[42][1] = IsFieldIrrigated;
        objBody[43][0] = "IrrigationSources";
        objBody[43][1] = IrrigationSources;
        objBody[44][0] = "LandType";
        objBody[44][1] = LandType;
        objBody[45][0] = "WeatherCondition";
        objBody[45][1] = WeatherCondition;
        objBody[46][0] = "DamageExtent";
        objBody[46][1] = DamageExtent;
        objBody[47][0] = "SeasonName";
        objBody[47][1] = SeasonName;
        objBody[48][0] = "ShapeOfCCE";
        objBody[48][1] = ShapeOfCCE;
        objBody[49][0] = "OtherInfo";
        objBody[49][1] = OtherInfo;
        objBody[50][0] = "AnyStress";
        objBody[50][1] = AnyStress;
        objBody[51][0] = "DateOfCutting";
        objBody[51][1] = DateOfCutting;
        objBody[52][0] = "SizeOfCCE";
        objBody[52][1] = SizeOfCCE;
        objBody[53][0] = "SupervisorName";
        objBody[53][1] = SupervisorName;
        objBody[54][0] = "SupervisorMobile";
        objBody[54][1] = SupervisorMobile;
        objBody[55][0] = "SupervisorDesignation";
        objBody[55][1] = SupervisorDesignation;
        objBody[56][0] = "SurveyStage";
        objBody[56][1] = SurveyStage;
        objBody[57][0] = "MutipickingID";
        objBody[57][1] = MutipickingID;
        // Whatever the caller passed, including null, is sent unchanged; no lookup is made.
        objBody[58][0] = "AppVersion";
        objBody[58][1] = AppVersion;
        objBody[59][0] = "TimeStampPhoto1";
        objBody[59][1] = TimeStampPhoto1;
        objBody[60][0] = "TimeStampPhoto2";
        objBody[60][1] = TimeStampPhoto2;
        objBody[61][0] = "TimeStampPhoto3";
        objBody[61][1] = TimeStampPhoto3;
        objBody[62][0] = "TimeStampPhoto4";
        objBody[62][1] = TimeStampPhoto4;
        // Set after the rows and before the request element is created.
        METHOD_NAME = "CCESurveyWithInterCropping1_1_1";

        // Only MoistureInCCE is printed.
        System.out.println("====" + MoistureInCCE);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // Sends the 63 rows in one call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends UserName, Password and FCMToken to the Login operation in three rows. Only UserName is
     * printed, though the full reply is printed when it is not the marker.
     */
    public Object Login(Context mContext, String UserName, String Password, String FCMToken) {
        Object[][] objBody;

        // Three rows, in the same order as the parameters.
        objBody = new Object[3][2];
        objBody[0][0] = "UserName";
        objBody[0][1] = UserName;
        objBody[1][0] = "Password";
        objBody[1][1] = Password;
        objBody[2][0] = "FCMToken";
        objBody[2][1] = FCMToken;
        METHOD_NAME = "Login";

        // The console trace shows the user name and not the password.
        System.out.println("====" + UserName);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // Credentials travel as plain row values; nothing here transforms them.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A missing connection comes back as the NOINTERNET marker rather than as a failed
                // login.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends UserID and FCMToken to RegisterFCMToken in two rows. The token is also the value
     * printed to the console.
     */
    public Object RegisterFCMToken(Context mContext, String UserID, String FCMToken) {
        Object[][] objBody;
        // Two rows: UserID, then FCMToken.
        objBody = new Object[2][2];
        objBody[0][0] = "UserID";
        objBody[0][1] = UserID;
        objBody[1][0] = "FCMToken";
        objBody[1][1] = FCMToken;
        METHOD_NAME = "RegisterFCMToken";

        System.out.println("====" + FCMToken);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // Marker, reply text or null are the only outcomes.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // A conversion exception yields null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Calls CheckCurrentApp with no parameters and returns its reply text unchanged for the caller
     * to compare.
     */
    public Object CheckCurrentApp(Context mContext) {

        // Zero rows, so the request element carries no parameters.
        Object[][] objBody= new Object[0][2];

        METHOD_NAME = "CheckCurrentApp";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // Only the Context varies between calls to this method.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A NOINTERNET match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A conversion failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends StateCode and UserID to ViewSendData. ViewSendDataWithPaging sends the same two rows
     * followed by the paging pair.
     */
    public Object ViewSendData(Context mContext, String StateCode, String UserID) {
        Object[][] objBody;

        // Two rows: StateCode, then UserID.
        objBody = new Object[2][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "UserID";
        objBody[1][1] = UserID;
        METHOD_NAME = "ViewSendData";

        // Prints only the user id.
        System.out.println("====" + UserID);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The full reply arrives in one call, with no paging parameters.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The marker check comes before the plain text return.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }



    /**
     * Sends StateCode, UserID, PageIndex and PageSize to ViewSendDataWithPaging. The page values
     * are strings passed as given, with no numeric parsing or range check here, so "0" or "-1"
     * reaches the service unchanged. Example: page 2 with 20 rows per page adds {PageIndex,"2"}
     * and {PageSize,"20"} as rows 2 and 3.
     */
    public Object ViewSendDataWithPaging(Context mContext, String StateCode, String UserID, String PageIndex, String PageSize) {
        Object[][] objBody;

        // Four rows, indices 0 to 3.
        objBody = new Object[4][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "UserID";
        objBody[1][1] = UserID;
        // The paging pair follows the two filter rows.
        objBody[2][0] = "PageIndex";
        objBody[2][1] = PageIndex;
        objBody[3][0] = "PageSize";
        objBody[3][1] = PageSize;
        METHOD_NAME = "ViewSendDataWithPaging";

        System.out.println("====" + UserID);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // Each page is a separate call, and nothing is cached between pages.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A conversion failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends a single KvkId row to PastEvents and returns the reply as text.
     */
    public Object PastEvents(Context mContext, String KvkId) {
        Object[][] objBody;

        // One row: {KvkId, value}.
        objBody = new Object[1][2];
        objBody[0][0] = "KvkId";
        objBody[0][1] = KvkId;
        METHOD_NAME = "PastEvents";

        // Prints the id.
        System.out.println("====" + KvkId);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The NOINTERNET marker is passed through.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends 14 rows, one for each String parameter in signature order, to Registration. Longitude
     * comes before Latitude in both the signature and the rows, so callers must pass them in that
     * order; the compiler cannot catch a swap of these or of any other two Strings.
     */
    public Object Registration(Context mContext, String SName,
                               String Mobile, String Organization, String Designation,
                               String Email, String Password, String StateCode,
                               String DistrictCode, String BlockCode, String LCode,
                               String Longitude, String Latitude, String DeviceID, String RegLevel) {
        Object[][] objBody;

        // Fourteen rows, indices 0 to 13, matching the 14 parameters one to one.
        objBody = new Object[14][2];
        objBody[0][0] = "SName";
        objBody[0][1] = SName;
        objBody[1][0] = "Mobile";
        objBody[1][1] = Mobile;
        objBody[2][0] = "Organization";
        objBody[2][1] = Organization;
        objBody[3][0] = "Designation";
        objBody[3][1] = Designation;
        objBody[4][0] = "Email";
        objBody[4][1] = Email;
        // The password travels as a plain row value, like every other field.
        objBody[5][0] = "Password";
        objBody[5][1] = Password;
        objBody[6][0] = "StateCode";
        objBody[6][1] = StateCode;
        objBody[7][0] = "DistrictCode";
        objBody[7][1] = DistrictCode;
        objBody[8][0] = "BlockCode";
        objBody[8][1] = BlockCode;
        objBody[9][0] = "LCode";
        objBody[9][1] = LCode;
        // Longitude is row 10 and Latitude row 11.
        objBody[10][0] = "Longitude";
        objBody[10][1] = Longitude;
        objBody[11][0] = "Latitude";
        objBody[11][1] = Latitude;
        objBody[12][0] = "DeviceID";
        objBody[12][1] = DeviceID;
        objBody[13][0] = "RegLevel";
        objBody[13][1] = RegLevel;
        METHOD_NAME = "Registration";

        // Only DeviceID is printed.
        System.out.println("====" + DeviceID);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The whole registration goes in one call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A conversion failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends StateCode, DistrictCode, BlockCode, Organization, Designation, Email, LCode and Mobile
     * to RegistrationUpdate in an 11-row request. Mobile is the last row and the only value
     * printed.
     */
    public Object RegistrationUpdate(Context mContext, String StateCode,
                                     String DistrictCode, String BlockCode, String Organization,
                                     String Designation, String Email, String LCode, String Mobile) {
        Object[][] objBody;

        // Eleven rows, indices 0 to 10. All of them must be written before the call.
        objBody = new Object[11][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        objBody[3][0] = "Organization";
        objBody[3][1] = Organization;
        objBody[4][0] = "Designation";
        objBody[4][1] = Designation;
        objBody[5][0] = "Email";
        objBody[5][1] = Email;
        objBody[6][0] = "LCode";
        objBody[6][1] = LCode;
        objBody[7][0] = "DistrictCode";
        objBody[7][1] = DistrictCode;
        objBody[8][0] = "BlockCode";
        objBody[8][1] = BlockCode;
        objBody[9][0] = "LCode";
        objBody[9][1] = LCode;
        // Mobile is written last, at row 10.
        objBody[10][0] = "Mobile";
        objBody[10][1] = Mobile;
        METHOD_NAME = "RegistrationUpdate";

        System.out.println("====" + Mobile);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends a single Mobile row to ForgetPassword. Whatever the service returns comes back as
     * text.
     */
    public Object ForgetPassword(Context mContext, String Mobile) {
        Object[][] objBody;

        // One row: {Mobile, value}.
        objBody = new Object[1][2];
        objBody[0][0] = "Mobile";
        objBody[0][1] = Mobile;
        METHOD_NAME = "ForgetPassword";

        System.out.println("====" + Mobile);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply arrives in one synchronous call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // The NOINTERNET marker is passed back unchanged.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Takes OTP, Mobile and Password in that order but writes the rows as Password, Mobile, OTP.
     * Callers must follow the signature: passing the password first puts it in the OTP row with no
     * compiler error, because all three are Strings.
     */
    public Object UpdatePassword(Context mContext, String OTP, String Mobile, String Password) {
        Object[][] objBody;

        // Three rows; the keys, not the positions, name each value.
        objBody = new Object[3][2];
        objBody[0][0] = "Password";
        objBody[0][1] = Password;
        objBody[1][0] = "Mobile";
        objBody[1][1] = Mobile;
        objBody[2][0] = "OTP";
        objBody[2][1] = OTP;
        METHOD_NAME = "UpdatePassword";

        // Only the mobile number is printed.
        System.out.println("====" + Mobile);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends StateCode, DistrictCode and BlockCode to GramPanchayat, the same three rows as
     * Village. Only the operation name and the printed value, BlockCode here, differ.
     */
    public Object GramPanchayat(Context mContext,
                                String StateCode, String DistrictCode, String BlockCode) {
        Object[][] objBody;

        // Three rows, in signature order.
        objBody = new Object[3][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        METHOD_NAME = "GramPanchayat";

        System.out.println("====" + BlockCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is returned as text for the caller to parse.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends five rows, StateCode, DistrictCode, BlockCode, RegLevel and UserID, to ApprovedUser.
     * PendingUser and RejectedUser send the identical five rows to their own operations, so the
     * three differ only in METHOD_NAME and in this method's console trace.
     */
    public Object ApprovedUser(Context mContext, String StateCode,
                               String DistrictCode, String BlockCode, String RegLevel,
                               String UserID) {
        Object[][] objBody;

        // Five rows, indices 0 to 4, in signature order.
        objBody = new Object[5][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        objBody[3][0] = "RegLevel";
        objBody[3][1] = RegLevel;
        objBody[4][0] = "UserID";
        objBody[4][1] = UserID;
        METHOD_NAME = "ApprovedUser";

        System.out.println("====" + StateCode);

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends the same five rows as ApprovedUser to PendingUser and prints nothing before the call.
     */
    public Object PendingUser(Context mContext, String StateCode,
                              String DistrictCode, String BlockCode, String RegLevel,
                              String UserID) {
        Object[][] objBody;

        // Five rows, indices 0 to 4.
        objBody = new Object[5][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        objBody[3][0] = "RegLevel";
        objBody[3][1] = RegLevel;
        objBody[4][0] = "UserID";
        objBody[4][1] = UserID;
        METHOD_NAME = "PendingUser";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply text is printed only when it is not the marker.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends the same five rows as ApprovedUser to RejectedUser, with no trace before the call.
     */
    public Object RejectedUser(Context mContext, String StateCode,
                               String DistrictCode, String BlockCode, String RegLevel,
                               String UserID) {
        Object[][] objBody;

        // Five rows, indices 0 to 4.
        objBody = new Object[5][2];
        objBody[0][0] = "StateCode";
        objBody[0][1] = StateCode;
        objBody[1][0] = "DistrictCode";
        objBody[1][1] = DistrictCode;
        objBody[2][0] = "BlockCode";
        objBody[2][1] = BlockCode;
        objBody[3][0] = "RegLevel";
        objBody[3][1] = RegLevel;
        objBody[4][0] = "UserID";
        objBody[4][1] = UserID;
        METHOD_NAME = "RejectedUser";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends AdminApprovedBy and ClientUserID to ApprovedSuccess in two rows. RejectedSuccess sends
     * the matching pair plus a reason.
     */
    public Object ApprovedSuccess(Context mContext, String AdminApprovedBy,
                                  String ClientUserID) {
        Object[][] objBody;

        // Two rows: AdminApprovedBy, then ClientUserID.
        objBody = new Object[2][2];
        objBody[0][0] = "AdminApprovedBy";
        objBody[0][1] = AdminApprovedBy;
        objBody[1][0] = "ClientUserID";
        objBody[1][1] = ClientUserID;
        METHOD_NAME = "ApprovedSuccess";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // A failure gives null.
                result = null;

            }
        }
        return result;
    }

    /**
     * Sends AdminRejectedBy, ClientUserID and ReasonReject to RejectedSuccess. The reason is sent
     * exactly as given, including an empty string or null, since nothing here checks it.
     */
    public Object RejectedSuccess(Context mContext, String AdminRejectedBy,
                                  String ClientUserID, String ReasonReject) {
        Object[][] objBody;

        // Three rows, with the reason last.
        objBody = new Object[3][2];
        objBody[0][0] = "AdminRejectedBy";
        objBody[0][1] = AdminRejectedBy;
        objBody[1][0] = "ClientUserID";
        objBody[1][1] = ClientUserID;
        objBody[2][0] = "ReasonReject";
        objBody[2][1] = ReasonReject;
        METHOD_NAME = "RejectedSuccess";

        Object objResult = null;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        SoapObject soRequest = new SoapObject(NAMESPACE, METHOD_NAME);

        Boolean readbody = true;

        // The reply is handled like every other call.
        objResult = objWebService.callWebmentodWithParameters(URL, METHOD_NAME, mContext, objBody, envelope, soRequest, readbody);

        String result = null;
        if (objResult != null) {
            try {
                // A marker match is returned as the marker.
                if (objResult.toString().equals(clsGeneral.NOINTERNET)) {
                    result = clsGeneral.NOINTERNET;
                } else if (objResult != null) {
                    System.out.println("atad>>>>>>>" + objResult.toString());
                    result = objResult.toString();
                } else {
                    result = "";
                }

            } catch (Exception e) {
                // Any exception while reading the reply ends as a null result.
                result = null;

            }
        }
        return result;
    }
}
