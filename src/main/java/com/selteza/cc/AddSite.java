package com.selteza.cc;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.selteza.cc.CustomUtils.TextWatcherAdapter;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.webService.clsGeneral;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import org.json.JSONObject;

/**
 * Site-entry activity. Holds the view fields, the option lists, the location listener
 * and the state used by the site-entry form.
 */
public class AddSite extends Activity implements View.OnClickListener {
    private static final String TAG = "AddSite";

    private static final int MAX_CROP_PICK_STAGE = 9;
    ImageButton btnRefershLatLong;
    private static final int MAX_AREA = 999;
    Spinner spinnerTotalArea;
    Spinner spinnerOperationalSize;
    Spinner spinnerLengthOfTheFields;
    Spinner spinnerBreadthOfTheField;
    Spinner spinnerSizeOfCCE;
    ArrayAdapter<String> spinnerTotalAreaArrayAdapter;
    ArrayAdapter<String> spinnerOperationalSizeArrayAdapter;
    ArrayAdapter<String> spinnerLengthOfTheFieldsArrayAdapter;
    ArrayAdapter<String> spinnerBreadthOfTheFieldArrayAdapter;
    ArrayAdapter<String> spinnerSizeOfCCEArrayAdapter;


    public String[] NameOfSeason = {"Kharif", "Kharif Autumn", "Kharif Winter", "Rabi", "Winter Rabi", "Rabi Summer"};

    /**
     * Same order as NameOfSeason with "Rabi Autumn" appended. A position below 6 therefore names
     * the same season in either list.
     */
    public String[] NameOfSeasonForKerala = {"Kharif", "Kharif Autumn", "Kharif Winter", "Rabi", "Winter Rabi", "Rabi Summer", "Rabi Autumn"};


    public static String[] WaterSource = {"Irrigated", "Rainfed"};
    public static String[] AnyStress = {"Water", "Nutrient", "Disease", "No Stress"};
    public static String[] WeatherConditionDuringCropSeason = {"Normal", "Drought", "Flood"};
    public static String[] ShapeOfCCE = {"Triangle", "Square", "Circle", "Rectangle"};
    /**
     * Same as ShapeOfCCE plus "Trapezium" at index 4. SHAPE_TRAPEZIUM must stay equal to that
     * entry.
     */
    public static String[] ShapeOfCCEForPotato = {"Triangle", "Square", "Circle", "Rectangle", "Trapezium"};
    public static String[] SystemOfCultivation = {"Conventional", "SRI"};
    public static String[] TypeOfTheVarietyOfCrop = {"Local", "High Yielding Variety", "HYBRID"};
    public static String[] SourcesOfSeed = {"Departmental source", "Private Source", "Own Source"};
    public static String[] TimeOfSowingOrTransplanting = {"Early", "Normal", "Late"};
    public static String[] ProductionObtainedThroughCCE = {"Normal", "Good", "Bad"};
    public static String[] LandType = {"Upland", "Medium Land", "low Land"};


    public static final String SHAPE_TRAPEZIUM = "Trapezium";
    /**
     * Both hold "00.000000" until the first fix overwrites them.
     */
    public String LATTITUDE_FROM_CURRENT = "00.000000";
    public String LONGITUDE_FROM_CURRENT = "00.000000";
    /**
     * As a whole-string match, this accepts up to five integer digits and an optional dot with up
     * to four decimals. "12345.6789" passes, while "123456" and "1.23456" fail. The empty string
     * and a lone "." also pass.
     */
    Pattern FLOAT_10_5 = Pattern.compile("(([0-9]{1})([0-9]{0,4})?)?(\\.[0-9]{0,4})?");
    /**
     * Zero to six digits, so an empty field passes.
     */
    Pattern DIGITS_6 = Pattern.compile("^[0-9]{0,6}$");
    /**
     * Empty, or letters, digits and slashes only, e.g. "12/3A".
     */
    Pattern KHATA_KHASRA_NO = Pattern.compile("^$|^[a-zA-Z0-9/]+$");
    int MAX_LENGTH_BREADTH = 999;
    LinearLayout linearLayoutSizeofCCE, linearLayoutSizeofCCEDivider, linearLayoutPairOfRandomNumberSelectedDivider, linearLayoutQuantityOfManure, linearLayoutQuantityOfChemicalFertilizer, llYieldDetails, llTrees, llDriageRatio, llTrapezium, llPickingContent;
    RelativeLayout relativeLayoutSourceOfIrrigation;
    Activity mActivity;
    Context mContext;
    TextView tviLatitude;
    TextView tviLongitude;
    TextView tviGPSAccuracy, tviState;
    ImageView img1, img2, img3, img4;
    RadioGroup radioDriedAt, radioWhetherManure, radioWhetherChemicalFertilizer, radioCropPiking;
    CheckBox cbDriageRatio, cbFutherPicking;
    clsGeneral objGeneral = new clsGeneral();
    Button btnSave, btnSend;
    EditText edtUpperBreadth,
            edtSurveyNumber,
            edtShapeOfCCE,
            edtSourceOfIrrigation,
            edtOperationalSize,
            edtTreesCount,
            edtLengthOfTheFields,
            edtBreadthOfTheField,
            edtPairOfRandomNumberSelected,
            edtPairOfRandomNumberSelected1,
            edtQuantityOfManure,
            edtQuantityOfChemicalFertilizer,
            edtMoisturePercentageInTheProduce,
            edtDriageRatio,
            edtNameOfFarmer,
            edtDateOfSowing,
            edtDateOfTakingDryWeightOfTheProduce,
            edtDateOfLikelyHarvest,
            edtDateOfCutting,
            edtNameOfVariety,
            edtSizeOfCCE1,
            edtSizeOfCCE,
            edtTotalAreaUnderCrop,
            edtLandType,
            edtWeatherConditionDuringCropSeason,
            edtSupervisorMobileNumber,
            edtRemarkAboutProductionObserved,
            edtExtentOfDamageByPestsOrAnyDisease,
            edtProductionObtainedThroughCCE, edtUpperBreadthUnit;

    EditText
            edtState,
            edtDistrict,
            edtBlock,
            edtGramPanchayet,
            edtVillage,
            edtNameOfSeason,
            edtNameOfTheCrop,
            edtSupervisorName,
            edtSupervisorDesignation,
            edtTypeOfTheVarietyOfCrop,
            edtSystemOfCultivation,
            edtSourcesOfSeed,
            edtTimeOfSowingOrTransplanting,
            edtNormalAverageYield,
            edtAnyOtherInfo,
            edtWaterSource,
            edtAnyStress,
            edtGreenWeightOfTheProduce, edtDryWeightOfTheProduce, edtSeedUsedPerHectare, edtCropStages;


    private Runnable runnable;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity.
     */
    Handler h = new Handler();

    Boolean running = false;

    LocationManager mLocationManager;
    String PhotoLat = "", PhotoLong = "";

    String sbytePhoto1 = "", sbytePhoto2 = "", sbytePhoto3 = "", sbytePhoto4 = "";
    String TimeStampPhoto1 = "", TimeStampPhoto2 = "", TimeStampPhoto3 = "", TimeStampPhoto4 = "";
    String GPSAccuracy = "";
    String MutipickingID = "";

    TextView tviName, tviAdjacentVillage, tviAddPhoto1, tviAddPhoto2, tviAddPhoto3, tviAddPhoto4;
    LinearLayout linearLayoutAdjacentVillage;

    // codes of the selected location and crop
    String StateCode = "", DistrictCode = "", BlockCode = "", VillageCode = "", GramPanchayatCode = "", CropNameCode = "";

    RadioButton radioField, radioOther;

    String[] SourceOfIrrigation = {"Canal", "Well", "Tank", "Submersible Pump", "Other"};
    /**
     * Index 0 is the "Select" prompt, so a real unit starts at index 1.
     */
    String[] LargeLenth = {"Select", "Hectares", "Acres"};
    String[] SmallLength = {"Select", "Footsteps", "Meter"};

    LinearLayout llStages;
    private TextWatcherAdapter pickingMoistureTextWatcher,
            pickingWetWeightWatcher,
            pickingDryWeightWatcher;


    SQLiteAssistant sqlliteAssistant;
    /**
     * Both flags only gate onLocationChanged. Raising isLatLongSet freezes the shown coordinates,
     * and raising isPhotoTimeStampSet freezes PhotoLat, PhotoLong and TimeStampPhoto1.
     */
    boolean isLatLongSet = false, isPhotoTimeStampSet = false;

    // Fills the photo and site coordinates until they are fixed, then stops the updates.
    private final LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // Keeps overwriting the photo coordinates and time on every fix until isPhotoTimeStampSet
        // is raised, then does the same for the site coordinates and accuracy until isLatLongSet
        // is raised. Updates stop only when a fix arrives after isLatLongSet is already true.
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            if (!isPhotoTimeStampSet) {
                PhotoLat = String.valueOf(lat);
                PhotoLong = String.valueOf(lng);
                // Only the first photo's time comes from the fix, as milliseconds since the epoch
                // in UTC.
                TimeStampPhoto1 = String.valueOf(location.getTime());
            }

            if (!isLatLongSet) {
                LATTITUDE_FROM_CURRENT = String.valueOf(lat);
                LONGITUDE_FROM_CURRENT = String.valueOf(lng);
                tviLongitude.setText(LONGITUDE_FROM_CURRENT);
                tviLatitude.setText(LATTITUDE_FROM_CURRENT);
                // Location accuracy is a radius in meters, so the label and GPSAccuracy share that
                // unit.
                tviGPSAccuracy.setText("GPS accuracy is " + String.valueOf(location.getAccuracy()) + " meter.");
                tviGPSAccuracy.setVisibility(View.VISIBLE);
                GPSAccuracy = String.valueOf(location.getAccuracy());
            } else {
                // The manager is nulled after removal, so a later callback does not try to
                // unregister again.
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                    mLocationManager = null;
                }
            }
        }
    };

    List<AddSite.CropPickingStageViewHolder> cropPickingStageViewHolders = new ArrayList<>();
    JSONObject jsonObjectMultipicking = null;
    Object returnValue = null;
    private boolean shouldSkipDriageChanged;
    private boolean shouldSkipDryWeightChange;
    private float dryWeight;
    private float wetWeight;
    private float driageRatio;

}
