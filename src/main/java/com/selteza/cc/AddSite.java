/*
 * Runs a crop-cutting site form. It fills location, crop and field inputs through list dialogs
 * backed by web calls or preference caches, records GPS coordinates and up to four camera photos,
 * and checks input as it is typed. The wet weight, dry weight, moisture and driage-ratio fields
 * recompute one another through shared float fields. Those helpers act on the single-picking
 * inputs, or on the last stage row once picking stages exist. Saving writes the form, plus any
 * stage row, to SQLite; sending posts it to a web method. Intent extras load a stored record,
 * either for update or for a follow-up entry with its identity fields locked.
 */
package com.selteza.cc;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import com.selteza.cc.CustomUtils.CrashUtils;
import com.selteza.cc.CustomUtils.DecimalDigitsInputFilter;
import com.selteza.cc.CustomUtils.FormUtils;
import com.selteza.cc.CustomUtils.ImageIncode;
import com.selteza.cc.CustomUtils.TextWatcherAdapter;
import com.selteza.cc.Database.SQLiteAssistant;
import com.selteza.cc.LatLong.Utils;
import com.selteza.cc.customAdapter.UnitAdapter;
import com.selteza.cc.customView.CustomTitel;
import com.selteza.cc.webService.CallWebMethods;
import com.selteza.cc.webService.clsGeneral;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Site-entry activity. Holds the view fields, the option lists, the location listener
 * and the state used by the site-entry form.
 */
public class AddSite extends Activity implements View.OnClickListener {

    private static final String TAG = "AddSite";

    /**
     * Upper bound on picking stages. ShowListDialogStages offers counts from 1 up to this value,
     * and a loaded multiple-picking record gets one blank follow-up stage row only while it has
     * fewer saved stages than this.
     */
    private static final int MAX_CROP_PICK_STAGE = 9;
    ImageButton btnRefershLatLong;
    /**
     * Largest operational size accepted, compared as a plain number whatever unit the spinner
     * shows. checkCommonValidations and onAreaChanged both reject anything above it, so 999 passes
     * while 999.5 fails.
     */
    private static final int MAX_AREA = 999;
    /**
     * Unit spinners paired with the numeric fields. The total-area and operational-size spinners
     * list LargeLenth; field length, field breadth and CCE size list SmallLength. Each getter
     * stores its value as number§unit.
     */
    Spinner spinnerTotalArea;
    Spinner spinnerOperationalSize;
    Spinner spinnerLengthOfTheFields;
    Spinner spinnerBreadthOfTheField;
    Spinner spinnerSizeOfCCE;
    /**
     * Adapters are kept in fields so the setters can find a stored unit's spinner position with
     * getPosition when a record is loaded.
     */
    ArrayAdapter<String> spinnerTotalAreaArrayAdapter;
    ArrayAdapter<String> spinnerOperationalSizeArrayAdapter;
    ArrayAdapter<String> spinnerLengthOfTheFieldsArrayAdapter;
    ArrayAdapter<String> spinnerBreadthOfTheFieldArrayAdapter;
    ArrayAdapter<String> spinnerSizeOfCCEArrayAdapter;


    /**
     * Season options for the season dialog. onCreate replaces this array with the Kerala list,
     * which has one more entry, when the stored state name equals kerala ignoring case.
     */
    public String[] NameOfSeason = {"Kharif", "Kharif Autumn", "Kharif Winter", "Rabi", "Winter Rabi", "Rabi Summer"};

    public String[] NameOfSeasonForKerala = {"Kharif", "Kharif Autumn", "Kharif Winter", "Rabi", "Winter Rabi", "Rabi Summer", "Rabi Autumn"};


    /**
     * Fixed option lists shown by the list dialogs. The chosen string itself is stored in the
     * field and saved, so validations compare against these literals; for example the
     * irrigation-source row depends on the text Irrigated.
     */
    public static String[] WaterSource = {"Irrigated", "Rainfed"};
    public static String[] AnyStress = {"Water", "Nutrient", "Disease", "No Stress"};
    public static String[] WeatherConditionDuringCropSeason = {"Normal", "Drought", "Flood"};
    public static String[] ShapeOfCCE = {"Triangle", "Square", "Circle", "Rectangle"};
    /**
     * Offered instead of ShapeOfCCE when FormUtils treats the crop as potato; it is the only list
     * that contains Trapezium.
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
     * Coordinate text from the latest fix; the send path posts these two fields. The placeholder
     * value remains until onLocationChanged writes the first fix.
     */
    public String LATTITUDE_FROM_CURRENT = "00.000000";
    public String LONGITUDE_FROM_CURRENT = "00.000000";
    /**
     * Accepts up to five integer digits and an optional dot with up to four decimals, and also
     * matches empty text. For example 12345.6789 and .5 pass, 123456 and 1.23456 fail. A lone dot
     * also matches, which is why the validations check for "." separately.
     */
    Pattern FLOAT_10_5 = Pattern.compile("(([0-9]{1})([0-9]{0,4})?)?(\\.[0-9]{0,4})?");
    /**
     * Zero to six digits and nothing else, so empty text passes, 123456 passes, and 1234567 or
     * 12.5 fail. Wet and dry weights are held to this.
     */
    Pattern DIGITS_6 = Pattern.compile("^[0-9]{0,6}$");
    /**
     * Empty text, or letters, digits and slashes only. isKhasraNumerValid adds a length limit on
     * top.
     */
    Pattern KHATA_KHASRA_NO = Pattern.compile("^$|^[a-zA-Z0-9/]+$");
    /**
     * Largest whole number accepted for field length and breadth, checked both as the user types
     * and again in checkCommonValidations.
     */
    int MAX_LENGTH_BREADTH = 999;
    /**
     * Section containers whose visibility follows the radio, checkbox, shape and crop choices.
     * llPickingContent also receives one inflated row per picking stage.
     */
    LinearLayout linearLayoutSizeofCCE, linearLayoutSizeofCCEDivider, linearLayoutPairOfRandomNumberSelectedDivider, linearLayoutQuantityOfManure, linearLayoutQuantityOfChemicalFertilizer, llYieldDetails, llTrees, llDriageRatio, llTrapezium, llPickingContent;
    RelativeLayout relativeLayoutSourceOfIrrigation;
    /**
     * Both are set to this activity in init; background threads use mActivity to post alerts to
     * the UI thread.
     */
    Activity mActivity;
    Context mContext;
    TextView tviLatitude;
    TextView tviLongitude;
    TextView tviGPSAccuracy, tviState;
    ImageView img1, img2, img3, img4;
    RadioGroup radioDriedAt, radioWhetherManure, radioWhetherChemicalFertilizer, radioCropPiking;
    CheckBox cbDriageRatio, cbFutherPicking;
    /**
     * Preferences, alerts, bitmap decoding and the loading popup all go through this helper; init
     * replaces this instance before anything uses it.
     */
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


    /**
     * Posted to handler to show or hide the loading popup according to running; init builds it.
     */
    private Runnable runnable;
    /**
     * Created when the activity is constructed on the main thread, so everything posted to it runs
     * on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Busy flag read by runnable. Each background task sets it true and posts runnable, and at the
     * end sets it false and posts runnable again.
     */
    Boolean running = false;

    /**
     * Kept so the listener can unregister itself and onDestroy can stop updates; the code sets it
     * to null once updates are removed, and the null checks rely on that.
     */
    LocationManager mLocationManager;
    /**
     * Coordinates stored with the photos. The listener rewrites them on each fix until a photo is
     * taken or an update record is loaded.
     */
    String PhotoLat = "", PhotoLong = "";

    /**
     * Base64 text of each photo slot, empty when the slot holds no photo. isPhotoAdded and the
     * weighing-photo check test these values.
     */
    String sbytePhoto1 = "", sbytePhoto2 = "", sbytePhoto3 = "", sbytePhoto4 = "";
    /**
     * Per-slot capture times in epoch milliseconds. Slot 1 is also filled from fix times until
     * isPhotoTimeStampSet is set.
     */
    String TimeStampPhoto1 = "", TimeStampPhoto2 = "", TimeStampPhoto3 = "", TimeStampPhoto4 = "";
    /**
     * Accuracy of the fix in metres, as text; saved with the record and shown on reload.
     */
    String GPSAccuracy = "";
    /**
     * Id that links the records of one multiple-picking survey; it stays empty for single picking.
     */
    String MutipickingID = "";

    /**
     * tviAdjacentVillage shows the villages next to the picked one in the server's list order;
     * ShowListDialog fills it.
     */
    TextView tviName, tviAdjacentVillage, tviAddPhoto1, tviAddPhoto2, tviAddPhoto3, tviAddPhoto4;
    LinearLayout linearLayoutAdjacentVillage;

    // codes of the selected location and crop
    String StateCode = "", DistrictCode = "", BlockCode = "", VillageCode = "", GramPanchayatCode = "", CropNameCode = "";

    RadioButton radioField, radioOther;

    /**
     * Irrigation sources offered only when the water source is Irrigated.
     */
    String[] SourceOfIrrigation = {"Canal", "Well", "Tank", "Submersible Pump", "Other"};
    /**
     * Index 0 is the placeholder Select. The focus handlers treat spinner position 0 as "no unit
     * chosen yet".
     */
    String[] LargeLenth = {"Select", "Hectares", "Acres"};
    String[] SmallLength = {"Select", "Footsteps", "Meter"};

    /**
     * Section that holds the picking-count field; it is visible only in multiple picking.
     */
    LinearLayout llStages;
    /**
     * Watchers attached to each editable stage row. They route typing in a stage into the same
     * handlers that serve the single-picking weight and moisture fields.
     */
    private TextWatcherAdapter pickingMoistureTextWatcher,
            pickingWetWeightWatcher,
            pickingDryWeightWatcher;


    /**
     * Opened in onCreate and closed in onDestroy; it serves record counts, site rows and stage
     * rows.
     */
    SQLiteAssistant sqlliteAssistant;
    /**
     * isLatLongSet freezes the shown coordinates and unlocks the photo buttons.
     * isPhotoTimeStampSet stops the listener from writing photo coordinates and slot 1's
     * timestamp.
     */
    boolean isLatLongSet = false, isPhotoTimeStampSet = false;

    // Fills the photo and site coordinates until they are fixed, then stops the updates.
    private final LocationListener mLocationListener = new LocationListener() {

        // The provider callbacks are required by LocationListener and are left empty; only new
        // fixes are used.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        // Before the refresh button sets isLatLongSet, every fix rewrites the shown coordinates
        // and accuracy. The first fix after that unregisters the listener and leaves the last
        // shown values in place.
        @Override
        public void onLocationChanged(Location location) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            // Photo coordinates and slot 1's timestamp follow each fix only until onActivityResult
            // or the update load sets isPhotoTimeStampSet.
            if (!isPhotoTimeStampSet) {
                PhotoLat = String.valueOf(lat);
                PhotoLong = String.valueOf(lng);
                TimeStampPhoto1 = String.valueOf(location.getTime());
            }

            if (!isLatLongSet) {
                LATTITUDE_FROM_CURRENT = String.valueOf(lat);
                LONGITUDE_FROM_CURRENT = String.valueOf(lng);
                tviLongitude.setText(LONGITUDE_FROM_CURRENT);
                tviLatitude.setText(LATTITUDE_FROM_CURRENT);
                tviGPSAccuracy.setText("GPS accuracy is " + String.valueOf(location.getAccuracy()) + " meter.");
                tviGPSAccuracy.setVisibility(View.VISIBLE);
                GPSAccuracy = String.valueOf(location.getAccuracy());
            } else {
                // The null check is needed because an earlier fix may already have removed the
                // updates and cleared the field.
                if (mLocationManager != null) {
                    mLocationManager.removeUpdates(mLocationListener);
                    mLocationManager = null;
                }
            }
        }
    };

    /**
     * One holder per inflated stage row, in the order the rows were added. isMultiPicking tests
     * whether this list is non-empty, and the weight, date and error helpers act only on its last
     * element.
     */
    List<CropPickingStageViewHolder> cropPickingStageViewHolders = new ArrayList<>();
    /**
     * Stored record loaded from the intent, or null for a fresh form. The save button reads its
     * _id and MutipickingID, and uses it to pick the multiple-picking send path.
     */
    JSONObject jsonObjectMultipicking = null;
    /**
     * Result of the multiple-picking web call. Because it is a field, it keeps its earlier value
     * when that call's arguments cannot be read.
     */
    Object returnValue = null;
    /**
     * Set by setDriage so onDriageChanged ignores the text change that follows; onDriageChanged
     * clears it on that change.
     */
    private boolean shouldSkipDriageChanged;
    /**
     * Set just before the code writes a dry weight computed from moisture. onDryWeightChanged then
     * skips that one change instead of recomputing moisture from its own output.
     */
    private boolean shouldSkipDryWeightChange;
    /**
     * Parsed values of the current wet weight, dry weight and driage ratio. Each is 0 when its
     * text is blank or invalid, and the recompute helpers read these rather than the text.
     */
    private float dryWeight;
    private float wetWeight;
    private float driageRatio;


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site);
        // init looks up layout_root for the loading popup, so it has to run after setContentView.
        init();

        // Colours the status bar on API 21 and above; the version is read from the string SDK
        // field.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 21) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mActivity.getResources().getColor(R.color.app_titel_color));
        }
        CustomTitel cuT = (CustomTitel) findViewById(R.id.title);
        cuT.btnBack.setVisibility(View.VISIBLE);
        cuT.btnEmblem.setVisibility(View.GONE);
        tviName = (TextView) findViewById(R.id.tviName);
        tviState = (TextView) findViewById(R.id.tviState);
        // The header shows the user and state names taken from shared preferences.
        tviName.setText(objGeneral.getSharedPreferencesValue(mContext, "UserName"));
        String TempState = objGeneral.getSharedPreferencesValue(mContext, "State_Name");
        tviState.setText(TempState);
        if (TempState != null && TempState.equalsIgnoreCase("kerala")) {
            NameOfSeason = NameOfSeasonForKerala;
        }
        btnRefershLatLong = (ImageButton) findViewById(R.id.btnRefershLatLong);
        tviLatitude = (TextView) findViewById(R.id.tviLatitude);
        tviLongitude = (TextView) findViewById(R.id.tviLongitude);
        // The database stays open for the activity's lifetime and is closed in onDestroy.
        sqlliteAssistant = new SQLiteAssistant(this);
        sqlliteAssistant.openDB();
        linearLayoutSizeofCCE = (LinearLayout) findViewById(R.id.linearLayoutSizeofCCE);
        linearLayoutSizeofCCEDivider = (LinearLayout) findViewById(R.id.linearLayoutSizeofCCEDivider);
        linearLayoutPairOfRandomNumberSelectedDivider = (LinearLayout) findViewById(R.id.linearLayoutPairOfRandomNumberSelectedDivider);

        linearLayoutQuantityOfManure = (LinearLayout) findViewById(R.id.linearLayoutQuantityOfManure);
        linearLayoutQuantityOfChemicalFertilizer = (LinearLayout) findViewById(R.id.linearLayoutQuantityOfChemicalFertilizer);

        llPickingContent = (LinearLayout) findViewById(R.id.ll_pickingContent);
        llYieldDetails = (LinearLayout) findViewById(R.id.ll_yield_details);
        llDriageRatio = (LinearLayout) findViewById(R.id.ll_driage_ratio);
        llStages = (LinearLayout) findViewById(R.id.ll_stages);
        llTrees = (LinearLayout) findViewById(R.id.ll_trees);
        llTrapezium = (LinearLayout) findViewById(R.id.ll_trapezium);
        cbDriageRatio = (CheckBox) findViewById(R.id.checkbox_use_driage_ratio);
        cbFutherPicking = (CheckBox) findViewById(R.id.checkbox_further_picking);


        linearLayoutAdjacentVillage = (LinearLayout) findViewById(R.id.linearLayoutAdjacentVillage);
        tviAdjacentVillage = (TextView) findViewById(R.id.tviAdjacentVillage);
        tviGPSAccuracy = (TextView) findViewById(R.id.tviGPSAccuracy);

        edtSurveyNumber = (EditText) findViewById(R.id.edtSurveyNumber);
        edtNameOfTheCrop = (EditText) findViewById(R.id.edtNameOfTheCrop);
        edtNameOfSeason = (EditText) findViewById(R.id.edtNameOfSeason);
        edtDateOfSowing = (EditText) findViewById(R.id.edtDateOfSowing);
        edtDateOfLikelyHarvest = (EditText) findViewById(R.id.edtDateOfLikelyHarvest);
        edtDateOfCutting = (EditText) findViewById(R.id.edtDateOfCutting);
        edtState = (EditText) findViewById(R.id.edtState);
        edtDistrict = (EditText) findViewById(R.id.edtDistrict);
        edtBlock = (EditText) findViewById(R.id.edtBlock);
        edtGramPanchayet = (EditText) findViewById(R.id.edtGramPanchayet);
        edtVillage = (EditText) findViewById(R.id.edtVillage);
        edtNameOfFarmer = (EditText) findViewById(R.id.edtNameOfFarmer);
        edtWaterSource = (EditText) findViewById(R.id.edtWaterSource);
        edtAnyOtherInfo = (EditText) findViewById(R.id.edtAnyOtherInfo);
        edtCropStages = (EditText) findViewById(R.id.edtCropStages);
        edtTreesCount = (EditText) findViewById(R.id.edtTreesCount);
        edtAnyStress = (EditText) findViewById(R.id.edtAnyStress);
        edtShapeOfCCE = (EditText) findViewById(R.id.edtShapeOfCCE);
        edtSizeOfCCE = (EditText) findViewById(R.id.edtSizeOfCCE);
        edtSizeOfCCE1 = (EditText) findViewById(R.id.edtSizeOfCCE1);

        edtUpperBreadth = (EditText) findViewById(R.id.edtUpperBreadth);
        edtUpperBreadthUnit = (EditText) findViewById(R.id.edtUpperBreadthUnit);
        edtNameOfVariety = (EditText) findViewById(R.id.edtNameOfVariety);
        edtOperationalSize = (EditText) findViewById(R.id.edtOperationalSize);
        edtSystemOfCultivation = (EditText) findViewById(R.id.edtSystemOfCultivation);
        edtTypeOfTheVarietyOfCrop = (EditText) findViewById(R.id.edtTypeOfTheVarietyOfCrop);
        edtSourcesOfSeed = (EditText) findViewById(R.id.edtSourcesOfSeed);
        edtSeedUsedPerHectare = (EditText) findViewById(R.id.edtSeedUsedPerHectare);
        edtQuantityOfManure = (EditText) findViewById(R.id.edtQuantityOfManure);
        edtQuantityOfChemicalFertilizer = (EditText) findViewById(R.id.edtQuantityOfChemicalFertilizer);
        edtTimeOfSowingOrTransplanting = (EditText) findViewById(R.id.edtTimeOfSowingOrTransplanting);
        edtTotalAreaUnderCrop = (EditText) findViewById(R.id.edtTotalAreaUnderCrop);
        edtLengthOfTheFields = (EditText) findViewById(R.id.edtLengthOfTheFields);
        edtBreadthOfTheField = (EditText) findViewById(R.id.edtBreadthOfTheField);
        edtPairOfRandomNumberSelected = (EditText) findViewById(R.id.edtPairOfRandomNumberSelected);
        edtPairOfRandomNumberSelected1 = (EditText) findViewById(R.id.edtPairOfRandomNumberSelected1);
        edtGreenWeightOfTheProduce = (EditText) findViewById(R.id.edtGreenWeightOfTheProduce);
        edtMoisturePercentageInTheProduce = (EditText) findViewById(R.id.edtMoisturePercentageInTheProduce);
        edtDateOfTakingDryWeightOfTheProduce = (EditText) findViewById(R.id.edtDateOfTakingDryWeightOfTheProduce);
        edtDryWeightOfTheProduce = (EditText) findViewById(R.id.edtDryWeightOfTheProduce);
        edtNormalAverageYield = (EditText) findViewById(R.id.edtNormalAverageYield);
        edtProductionObtainedThroughCCE = (EditText) findViewById(R.id.edtProductionObtainedThroughCCE);
        edtRemarkAboutProductionObserved = (EditText) findViewById(R.id.edtRemarkAboutProductionObserved);
        edtSourceOfIrrigation = (EditText) findViewById(R.id.edtSourceOfIrrigation);
        edtLandType = (EditText) findViewById(R.id.edtLandType);
        edtWeatherConditionDuringCropSeason = (EditText) findViewById(R.id.edtWeatherConditionDuringCropSeason);
        edtExtentOfDamageByPestsOrAnyDisease = (EditText) findViewById(R.id.edtExtentOfDamageByPestsOrAnyDisease);
        edtDriageRatio = (EditText) findViewById(R.id.edtDriageRatio);
        edtSupervisorName = (EditText) findViewById(R.id.edtSupervisorName);
        edtSupervisorMobileNumber = (EditText) findViewById(R.id.edtSupervisorMobileNumber);
        edtSupervisorDesignation = (EditText) findViewById(R.id.edtSupervisorDesignation);
        relativeLayoutSourceOfIrrigation = (RelativeLayout) findViewById(R.id.relativeLayoutSourceOfIrrigation);
        radioWhetherManure = (RadioGroup) findViewById(R.id.radioWhetherManure);

        radioWhetherChemicalFertilizer = (RadioGroup) findViewById(R.id.radioWhetherChemicalFertilizer);
        radioCropPiking = (RadioGroup) findViewById(R.id.radioCropPiking);
        radioDriedAt = (RadioGroup) findViewById(R.id.radioDriedAt);
        radioField = (RadioButton) findViewById(R.id.radioField);
        radioOther = (RadioButton) findViewById(R.id.radioOther);

        tviAddPhoto1 = (TextView) findViewById(R.id.tviAddPhoto1);
        tviAddPhoto2 = (TextView) findViewById(R.id.tviAddPhoto2);
        tviAddPhoto3 = (TextView) findViewById(R.id.tviAddPhoto3);
        tviAddPhoto4 = (TextView) findViewById(R.id.tviAddPhoto4);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);

        btnSend = (Button) findViewById(R.id.btnSend);
        btnSave = (Button) findViewById(R.id.btnSave);

        // A fresh form starts with the user's own state, district and block. The names come from
        // preferences, and the codes are kept for the cascaded pickers and for saving or sending.
        edtState.setText(objGeneral.getSharedPreferencesValue(mContext, "State_Name"));
        StateCode = objGeneral.getSharedPreferencesValue(mContext, "StateCode");

        edtDistrict.setText(objGeneral.getSharedPreferencesValue(mContext, "District_Name"));
        DistrictCode = objGeneral.getSharedPreferencesValue(mContext, "DistrictCode");

        edtBlock.setText(objGeneral.getSharedPreferencesValue(mContext, "Block_Name"));
        BlockCode = objGeneral.getSharedPreferencesValue(mContext, "BlockCode");
        spinnerTotalArea = (Spinner) findViewById(R.id.spinnerTotalArea);
        spinnerOperationalSize = (Spinner) findViewById(R.id.spinnerOperationalSize);
        spinnerLengthOfTheFields = (Spinner) findViewById(R.id.spinnerLengthOfTheFields);
        spinnerBreadthOfTheField = (Spinner) findViewById(R.id.spinnerBreadthOfTheField);
        spinnerSizeOfCCE = (Spinner) findViewById(R.id.spinnerSizeOfCCE);

        // All five spinners use UnitAdapter. The two area spinners list Hectares and Acres, and
        // the three length spinners list Footsteps and Meter, each after Select.
        spinnerTotalAreaArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, LargeLenth);
        spinnerTotalAreaArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTotalArea.setAdapter(spinnerTotalAreaArrayAdapter);

        spinnerOperationalSizeArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, LargeLenth);
        spinnerOperationalSizeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOperationalSize.setAdapter(spinnerOperationalSizeArrayAdapter);

        spinnerLengthOfTheFieldsArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerLengthOfTheFieldsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLengthOfTheFields.setAdapter(spinnerLengthOfTheFieldsArrayAdapter);

        spinnerBreadthOfTheFieldArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerBreadthOfTheFieldArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBreadthOfTheField.setAdapter(spinnerBreadthOfTheFieldArrayAdapter);

        spinnerSizeOfCCEArrayAdapter = new UnitAdapter(AddSite.this, android.R.layout.simple_spinner_item, SmallLength);
        spinnerSizeOfCCEArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSizeOfCCE.setAdapter(spinnerSizeOfCCEArrayAdapter);

        // Copies the chosen CCE size unit into the field beside the upper breadth, so both
        // trapezium breadths share one unit. Index 0 copies Select.
        spinnerSizeOfCCE.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    edtUpperBreadthUnit.setText(SmallLength[i]);

                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtils.logException(e);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Binds the annotated text, focus and checkbox handlers. From here on, every setText on
        // those fields runs them, including the record loading that follows.
        ButterKnife.bind(this);
        // Stage rows reuse the single-picking handlers. Typing in the last stage therefore updates
        // the shared weight fields and moisture through the same code.
        pickingMoistureTextWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onMoistureChanged(editable);
            }
        };

        pickingDryWeightWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onDryWeightChanged(editable);
            }
        };

        pickingWetWeightWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                onWetWeightChanged(editable);
            }
        };


        // Load the saved site record passed in the intent
        if (getIntent().getExtras() != null) {
            Intent mIntent = getIntent();
            try {
                // isUpdate equal to Yes means the stored record is edited in place. Any other
                // value prepares a further entry from it with its identity fields locked. rowVal
                // is the local row id.
                String strRecordType = mIntent.getStringExtra("isUpdate");
                String strID = mIntent.getStringExtra("rowVal");

                // The stored row is kept so the save button can reach its _id and MutipickingID
                // later.
                JSONObject siteForMultiPicking = sqlliteAssistant.getSiteDetails(strID);
                jsonObjectMultipicking = siteForMultiPicking;
                // The picking type of a saved record cannot be changed
                for (int i = 0; i < radioCropPiking.getChildCount(); i++) {
                    radioCropPiking.getChildAt(i).setEnabled(false);
                }

                // This check runs before radioCropPiking's listener is attached further down, so
                // checking Multiple here does not add a stage row.
                try {
                    String cropPickingType = siteForMultiPicking.getString("CropPickingType");
                    if (cropPickingType.equalsIgnoreCase("Multiple")) {
                        radioCropPiking.check(R.id.radioMultiple);
                        MutipickingID = siteForMultiPicking.getString("MutipickingID");
                    } else {
                        radioCropPiking.check(R.id.radioSingle);
                        MutipickingID = "";
                    }
                } catch (Exception e) {
                    CrashUtils.logException(e);
                }
                edtState.setText(siteForMultiPicking.getString("State"));
                StateCode = siteForMultiPicking.getString("StateCode");

                edtDistrict.setText(siteForMultiPicking.getString("District"));
                DistrictCode = siteForMultiPicking.getString("DistrictCode");

                edtBlock.setText(siteForMultiPicking.getString("Block"));
                BlockCode = siteForMultiPicking.getString("BlockCode");
                // driedAndHarversedAt is stored as other or field; any value except other selects
                // Field.
                radioDriedAt.check(siteForMultiPicking.getString("driedAndHarversedAt").equals("other") ? R.id.radioOther : R.id.radioField);
                radioOther.setEnabled(false);
                radioField.setEnabled(false);

                // Driage settings come from the record and are then locked; isDriage reads
                // useDriageRatio.
                cbDriageRatio.setChecked(isDriage(siteForMultiPicking));
                if (siteForMultiPicking.has("driageRatio")) {
                    edtDriageRatio.setText(siteForMultiPicking.getString("driageRatio"));
                }
                edtDriageRatio.setEnabled(false);
                cbDriageRatio.setEnabled(false);

                if (strRecordType.equalsIgnoreCase("Yes")) {
                    // Both flags are set first so later fixes cannot overwrite the stored
                    // coordinates, photo coordinates or slot 1 timestamp.
                    isLatLongSet = true;
                    isPhotoTimeStampSet = true;
                    btnSave.setText("UPDATE");
                    try {
                        tviLatitude.setText(siteForMultiPicking.getString("Latitude"));
                        tviLongitude.setText(siteForMultiPicking.getString("Longitude"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        // The accuracy line is shown only when a value was stored, but the stored
                        // text is kept either way so it is saved again unchanged.
                        String strGPSAccuracy = siteForMultiPicking.getString("GPSAccuracy");
                        if (!strGPSAccuracy.equalsIgnoreCase("")) {
                            tviGPSAccuracy.setText("GPS accuracy was " + siteForMultiPicking.getString("GPSAccuracy") + " meter.");
                            tviGPSAccuracy.setVisibility(View.VISIBLE);
                        }
                        GPSAccuracy = siteForMultiPicking.getString("GPSAccuracy");
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        TimeStampPhoto1 = siteForMultiPicking.getString("TimeStampPhoto1");
                        TimeStampPhoto2 = siteForMultiPicking.getString("TimeStampPhoto2");
                        TimeStampPhoto3 = siteForMultiPicking.getString("TimeStampPhoto3");
                        TimeStampPhoto4 = siteForMultiPicking.getString("TimeStampPhoto4");
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        // In update mode neither picking type shows Send. Multiple picking
                        // rebuilds the stage rows from the stage table before the record's fields
                        // are set.
                        String cropPickingType = siteForMultiPicking.getString("CropPickingType");
                        if (cropPickingType.equalsIgnoreCase("Multiple")) {
                            radioCropPiking.check(R.id.radioMultiple);
                            btnSend.setVisibility(View.GONE);
                            MutipickingID = siteForMultiPicking.getString("MutipickingID");
                            // Photo text is cleared here; setImageOnUpdateRecords below refills
                            // each slot that has a stored photo.
                            sbytePhoto1 = "";
                            sbytePhoto2 = "";
                            sbytePhoto3 = "";
                            sbytePhoto4 = "";

                            Log.d("AddSite", "onCreate: " + siteForMultiPicking);
                            // switchToMultiPicking resets the shared weights and hides the
                            // single-picking views before any stage row exists, so the rows added
                            // after it stay visible.
                            switchToMultiPicking();
                            JSONArray stages = sqlliteAssistant.getSiteStages(siteForMultiPicking.getString("_id"));
                            Log.d("AddSite", "onCreate: " + stages);
                            // Saved stages are added as read-only rows; only the blank follow-up
                            // row below accepts input.
                            addCropPickingStages(stages);
                            // At most MAX_CROP_PICK_STAGE stages are shown. When fewer are saved,
                            // one blank stage follows with the next number. For example, 3 saved
                            // stages add stage 4; 9 saved add none.
                            if (stages.length() < MAX_CROP_PICK_STAGE) {
                                addCropPickingStage(stages.length() + 1, null, null, null, null, null, true);
                            }
                        } else {
                            radioCropPiking.check(R.id.radioSingle);
                            btnSend.setVisibility(View.GONE);
                            MutipickingID = "";
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        // The village stays editable, and is cleared, when the record has no
                        // village code.
                        String villageCodeString = siteForMultiPicking.getString("VillageCode");
                        if (!villageCodeString.equalsIgnoreCase("")) {
                            edtVillage.setEnabled(false);
                        } else {
                            edtVillage.setEnabled(true);
                            edtVillage.setText("");
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    // Photos and field data each have their own try, so a missing key in one does
                    // not stop the other from loading.
                    try {
                        setImageOnUpdateRecords(siteForMultiPicking);
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        setDataForUpdateRecords(siteForMultiPicking);
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                } else {

                    // Follow-up entry. Send is hidden, and survey, farmer, season, crop, variety,
                    // seed, sowing and area fields are filled from the stored record and locked.
                    radioCropPiking.setClickable(false);
                    btnSend.setVisibility(View.GONE);
                    radioCropPiking.setEnabled(false);
                    edtSurveyNumber.setEnabled(false);

                    try {
                        String villageCodeString = siteForMultiPicking.getString("VillageCode");
                        if (!villageCodeString.equalsIgnoreCase("")) {
                            edtVillage.setEnabled(false);
                        }
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    edtNameOfFarmer.setEnabled(false);
                    edtNameOfSeason.setEnabled(false);
                    edtOperationalSize.setEnabled(false);
                    edtNameOfTheCrop.setEnabled(false);
                    edtSystemOfCultivation.setEnabled(false);
                    edtTypeOfTheVarietyOfCrop.setEnabled(false);
                    edtNameOfVariety.setEnabled(false);
                    edtSourcesOfSeed.setEnabled(false);
                    edtSeedUsedPerHectare.setEnabled(false);
                    edtDateOfSowing.setEnabled(false);
                    edtTimeOfSowingOrTransplanting.setEnabled(false);
                    edtTotalAreaUnderCrop.setEnabled(false);
                    edtTimeOfSowingOrTransplanting.setEnabled(false);
                    // Unlike the update branch, these reads are outside any inner try, so a record
                    // missing SurveyNo or VillageCode ends the load at the outer catch.
                    edtSurveyNumber.setText(siteForMultiPicking.getString("SurveyNo"));
                    String villageCodeString = siteForMultiPicking.getString("VillageCode");
                    VillageCode = villageCodeString;
                    if (!villageCodeString.equalsIgnoreCase("")) {
                        edtVillage.setText(siteForMultiPicking.getString("Village"));
                    }


                    try {
                        edtNameOfFarmer.setText(siteForMultiPicking.getString("FarmerName"));
                        edtNameOfSeason.setText(siteForMultiPicking.getString("SeasonName"));
                        setOperationalSize(siteForMultiPicking.getString("OperationalSize"));
                        // The crop name is set before the cultivation system because the crop
                        // field's watcher clears the cultivation system and the CCE shape.
                        edtNameOfTheCrop.setText(siteForMultiPicking.getString("NameOfTheCrop"));
                        CropNameCode = siteForMultiPicking.getString("CropCode");
                        edtSystemOfCultivation.setText(siteForMultiPicking.getString("CultivationSystem"));
                        edtTypeOfTheVarietyOfCrop.setText(siteForMultiPicking.getString("CropVarietyType"));
                        edtNameOfVariety.setText(siteForMultiPicking.getString("VarietyName"));
                        edtSourcesOfSeed.setText(siteForMultiPicking.getString("SeedSources"));
                        edtSeedUsedPerHectare.setText(siteForMultiPicking.getString("SeedInHectare"));
                        edtDateOfSowing.setText(siteForMultiPicking.getString("TimeOfSowing"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                    try {
                        setTotalAreaUnderCrop(siteForMultiPicking.getString("TotalAreaOfCCE"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                    try {
                        edtTimeOfSowingOrTransplanting.setText(siteForMultiPicking.getString("DateOfSowingTransplanting"));
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        // DecimalDigitsInputFilter limits digits as its two arguments define. Moisture and damage
        // use the (3, 2) form; weights, areas, quantities, seed and yield use (12, 3).
        edtGreenWeightOfTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtDryWeightOfTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtTotalAreaUnderCrop.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtNormalAverageYield.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtMoisturePercentageInTheProduce.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        edtQuantityOfChemicalFertilizer.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtQuantityOfManure.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtSeedUsedPerHectare.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(12, 3)});
        edtExtentOfDamageByPestsOrAnyDisease.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});

        // Picker-backed fields take no keyboard input and no focus, so a tap reaches their click
        // listener, which opens a date picker or a list dialog.
        edtDateOfSowing.setInputType(InputType.TYPE_NULL);
        edtDateOfSowing.setFocusable(false);
        edtDateOfSowing.setCursorVisible(false);

        edtDateOfLikelyHarvest.setInputType(InputType.TYPE_NULL);
        edtDateOfLikelyHarvest.setFocusable(false);
        edtDateOfLikelyHarvest.setCursorVisible(false);

        edtDateOfCutting.setInputType(InputType.TYPE_NULL);
        edtDateOfCutting.setFocusable(false);
        edtDateOfCutting.setCursorVisible(false);

        edtState.setInputType(InputType.TYPE_NULL);
        edtState.setFocusable(false);
        edtState.setCursorVisible(false);

        edtDistrict.setInputType(InputType.TYPE_NULL);
        edtDistrict.setFocusable(false);
        edtDistrict.setCursorVisible(false);
        // District and block are also disabled, so in a fresh form they keep the user's own
        // district and block.
        edtDistrict.setEnabled(false);

        edtCropStages.setInputType(InputType.TYPE_NULL);
        edtCropStages.setFocusable(false);
        edtCropStages.setCursorVisible(false);

        edtBlock.setInputType(InputType.TYPE_NULL);
        edtBlock.setFocusable(false);
        edtBlock.setCursorVisible(false);
        edtBlock.setEnabled(false);

        edtVillage.setInputType(InputType.TYPE_NULL);
        edtVillage.setFocusable(false);
        edtVillage.setCursorVisible(false);

        edtGramPanchayet.setInputType(InputType.TYPE_NULL);
        edtGramPanchayet.setFocusable(false);
        edtGramPanchayet.setCursorVisible(false);

        edtWaterSource.setInputType(InputType.TYPE_NULL);
        edtWaterSource.setFocusable(false);
        edtWaterSource.setCursorVisible(false);

        edtSourceOfIrrigation.setInputType(InputType.TYPE_NULL);
        edtSourceOfIrrigation.setFocusable(false);
        edtSourceOfIrrigation.setCursorVisible(false);

        edtAnyStress.setInputType(InputType.TYPE_NULL);
        edtAnyStress.setFocusable(false);
        edtAnyStress.setCursorVisible(false);

        edtShapeOfCCE.setInputType(InputType.TYPE_NULL);
        edtShapeOfCCE.setFocusable(false);
        edtShapeOfCCE.setCursorVisible(false);

        edtNameOfSeason.setInputType(InputType.TYPE_NULL);
        edtNameOfSeason.setFocusable(false);
        edtNameOfSeason.setCursorVisible(false);

        edtSystemOfCultivation.setInputType(InputType.TYPE_NULL);
        edtSystemOfCultivation.setFocusable(false);
        edtSystemOfCultivation.setCursorVisible(false);

        edtTypeOfTheVarietyOfCrop.setInputType(InputType.TYPE_NULL);
        edtTypeOfTheVarietyOfCrop.setFocusable(false);
        edtTypeOfTheVarietyOfCrop.setCursorVisible(false);

        edtSourcesOfSeed.setInputType(InputType.TYPE_NULL);
        edtSourcesOfSeed.setFocusable(false);
        edtSourcesOfSeed.setCursorVisible(false);

        edtTimeOfSowingOrTransplanting.setInputType(InputType.TYPE_NULL);
        edtTimeOfSowingOrTransplanting.setFocusable(false);
        edtTimeOfSowingOrTransplanting.setCursorVisible(false);

        edtProductionObtainedThroughCCE.setInputType(InputType.TYPE_NULL);
        edtProductionObtainedThroughCCE.setFocusable(false);
        edtProductionObtainedThroughCCE.setCursorVisible(false);

        edtTypeOfTheVarietyOfCrop.setInputType(InputType.TYPE_NULL);
        edtTypeOfTheVarietyOfCrop.setFocusable(false);
        edtTypeOfTheVarietyOfCrop.setCursorVisible(false);

        edtLandType.setInputType(InputType.TYPE_NULL);
        edtLandType.setFocusable(false);
        edtLandType.setCursorVisible(false);

        edtDateOfTakingDryWeightOfTheProduce.setInputType(InputType.TYPE_NULL);
        edtDateOfTakingDryWeightOfTheProduce.setFocusable(false);
        edtDateOfTakingDryWeightOfTheProduce.setCursorVisible(false);

        edtWeatherConditionDuringCropSeason.setInputType(InputType.TYPE_NULL);
        edtWeatherConditionDuringCropSeason.setFocusable(false);
        edtWeatherConditionDuringCropSeason.setCursorVisible(false);

        edtNameOfTheCrop.setInputType(InputType.TYPE_NULL);
        edtNameOfTheCrop.setFocusable(false);
        edtNameOfTheCrop.setCursorVisible(false);

        // Photo slot 1 needs confirmed coordinates; without them, only a tooltip points at the
        // refresh button. Request code 1 tells onActivityResult to fill slot 1.
        tviAddPhoto1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 1);
                }

            }
        });
        // Slots 2 to 4 work like slot 1 but also show an alert along with the tooltip. Request
        // codes 2 to 4 select the slot.
        tviAddPhoto2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 2);
                }
            }
        });
        tviAddPhoto3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 3);
                }

            }
        });
        tviAddPhoto4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isLatLongSet) {
                    new SimpleTooltip.Builder(mContext).anchorView(btnRefershLatLong).text("Please Tap on this button for set GPS Coordinate")
                            .gravity(Gravity.START).animated(true)
                            .maxWidth(R.dimen.tool_tip_max_width)
                            .onDismissListener(new SimpleTooltip.OnDismissListener() {
                                @Override
                                public void onDismiss(SimpleTooltip tooltip) {
                                    System.out.println("dismiss " + tooltip);
                                }
                            })
                            .onShowListener(new SimpleTooltip.OnShowListener() {
                                @Override
                                public void onShow(SimpleTooltip tooltip) {
                                    System.out.println("show " + tooltip);
                                }
                            })


                            .build()
                            .show();
                    clsGeneral.ShowAlert(mContext, "Please first Confirm the Latitude an Longitude");
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 4);
                }
            }
        });
        // Sowing and likely-harvest dates open the date picker directly, with no precondition.
        edtDateOfSowing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker(mContext, "", edtDateOfSowing);
            }
        });
        edtDateOfLikelyHarvest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimePicker(mContext, "", edtDateOfLikelyHarvest);
            }
        });
        // handleCuttingDateClicked requires a sowing date and, when stages exist, fills the last
        // stage's picking date instead of this field.
        edtDateOfCutting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                handleCuttingDateClicked();
            }
        });
        // handleDryWeightDateClicked requires the cutting or picking date first, and targets the
        // last stage row when stages exist.
        edtDateOfTakingDryWeightOfTheProduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleDryWeightDateClicked();
            }
        });
        edtState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StateList();
            }
        });
        // Location pickers cascade state, then district, then block, then village and gram panchayat. Each one
        // refuses to open until the codes above it are non-empty.
        edtDistrict.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else {
                    DistrictList(StateCode);
                }

            }
        });
        edtBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else if (DistrictCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select District");
                } else {
                    Block(StateCode, DistrictCode);
                }

            }
        });
        // isBlockSelected shows the alert for the first missing level, so a village list is
        // fetched only with state, district and block codes present.
        edtVillage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBlockSelected()) {
                    Village(StateCode, DistrictCode, BlockCode);
                }
            }
        });
        // Gram panchayats use the same block precondition as villages.
        edtGramPanchayet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBlockSelected()) {
                    GramPanchayat();
                }
            }
        });
        // Crop lists depend on the state, so a state code must exist first.
        edtNameOfTheCrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StateCode.equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select State");

                } else {
                    CropName(StateCode);
                }

            }
        });
        // Any change to the crop, including setText during loading, blanks the cultivation system
        // and the CCE shape, because both option lists depend on the crop.
        edtNameOfTheCrop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                edtSystemOfCultivation.setText("");
                resetShapeOfCCE();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // SRI is offered only for crop names that contain PADDY or RICEBEAN, matched
        // case-sensitively anywhere in the trimmed name. Other crops get Conventional alone.
        edtSystemOfCultivation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtNameOfTheCrop.getText().toString().trim().equalsIgnoreCase("")) {

                    clsGeneral.ShowAlert(mContext, "Please First Select Crop.");
                } else {
                    String[] SystemOfCultivation1 = {"Conventional"};
                    String[] SystemOfCultivation2 = {"Conventional", "SRI"};
                    if (edtNameOfTheCrop.getText().toString().trim().matches("(.*)PADDY(.*)") || edtNameOfTheCrop.getText().toString().trim().matches("(.*)RICEBEAN(.*)")) {
                        ShowListDialogForOptions(mContext, edtSystemOfCultivation, SystemOfCultivation2);
                    } else {
                        ShowListDialogForOptions(mContext, edtSystemOfCultivation, SystemOfCultivation1);
                    }
                }
            }
        });
        // The shape text decides which size inputs are visible and which hints they carry, whether
        // it was picked or loaded.
        edtShapeOfCCE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showSizeOfCCEAccordingToShape(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // With no shape chosen, the size field only shows a reminder alert.
        edtSizeOfCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please First Select Shape Of CCE.");
                }
            }
        });
        // These fields open a plain option list that only fills the field.
        edtTypeOfTheVarietyOfCrop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtTypeOfTheVarietyOfCrop, TypeOfTheVarietyOfCrop);
            }
        });
        edtSourcesOfSeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtSourcesOfSeed, SourcesOfSeed);
            }
        });
        edtTimeOfSowingOrTransplanting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtTimeOfSowingOrTransplanting, TimeOfSowingOrTransplanting);
            }
        });

        edtProductionObtainedThroughCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtProductionObtainedThroughCCE, ProductionObtainedThroughCCE);
            }
        });
        edtLandType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtLandType, LandType);
            }
        });
        // The picking count is chosen from 1 to MAX_CROP_PICK_STAGE and saved as the record's
        // pickingCount.
        edtCropStages.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("AddSite", "onClick: ");
                ShowListDialogStages(edtCropStages);
            }
        });
        // Water source uses its own dialog because the choice also shows or hides the
        // irrigation-source row.
        edtWaterSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForWaterSource(mContext, edtWaterSource, WaterSource);
            }
        });
        edtSourceOfIrrigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtSourceOfIrrigation, SourceOfIrrigation);
            }
        });
        edtAnyStress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtAnyStress, AnyStress);
            }
        });
        // The shape list depends on the crop: potato crops get the list that includes Trapezium,
        // and a blank crop gets an alert.
        edtShapeOfCCE.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String cropName = edtNameOfTheCrop.getText().toString().trim();
                if (cropName.isEmpty()) {
                    clsGeneral.ShowAlert(mContext, getString(R.string.select_crop_first));
                } else {
                    ShowListDialogForOptions(mContext, edtShapeOfCCE, FormUtils.isCropPotato(cropName) ? ShapeOfCCEForPotato : ShapeOfCCE);
                }
            }
        });
        // NameOfSeason may already be the Kerala list at this point, since the listener reads the
        // field when clicked.
        edtNameOfSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtNameOfSeason, NameOfSeason);
            }
        });
        edtWeatherConditionDuringCropSeason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowListDialogForOptions(mContext, edtWeatherConditionDuringCropSeason, WeatherConditionDuringCropSeason);
            }
        });
        // The quantity row appears only for Yes; No hides it, although its text stays.
        radioWhetherManure.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYesWhetherManure) {
                    edtQuantityOfManure.setVisibility(View.VISIBLE);
                    linearLayoutQuantityOfManure.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioNoWhetherManure) {
                    edtQuantityOfManure.setVisibility(View.GONE);
                    linearLayoutQuantityOfManure.setVisibility(View.GONE);
                }
            }
        });
        // The fertiliser quantity row follows the Yes or No choice in the same way.
        radioWhetherChemicalFertilizer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioYesWhetherChemicalFertilizer) {

                    linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radioNoWhetherChemicalFertilizer) {

                    linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.GONE);
                }
            }
        });

        // Choosing Multiple starts with stage 1 editable; choosing Single removes every stage row.
        radioCropPiking.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioSingle) {
                    switchToSinglePicking();
                } else if (checkedId == R.id.radioMultiple) {
                    switchToMultiPicking();
                    addCropPickingStage(1, null, null, null, null, null, true);
                }
            }
        });

        // Further picking checked runs the lighter save checks; otherwise the full send checks
        // must pass before anything is stored.
        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The validation methods return true when a check fails
                boolean validationsPassed = cbFutherPicking.isChecked() ? !doSaveValidations() : !doSendValidations();

                if (validationsPassed) {
                    // The picking type is taken from the checked button's label, Single or
                    // Multiple; a group with no checked button would give a null view here.
                    RadioButton cropPickingRadioBtn = (RadioButton) findViewById(radioCropPiking.getCheckedRadioButtonId());

                    String cropPickingType = cropPickingRadioBtn.getText().toString();
                    // Only update mode sets the button text to UPDATE, so the label tells update
                    // from insert.
                    if (btnSave.getText().toString().trim().equalsIgnoreCase("UPDATE")) {

                        if (cropPickingType.equalsIgnoreCase("Multiple")) {
                            try {
                                UpdateSiteDetails(jsonObjectMultipicking.getString("_id"), jsonObjectMultipicking.getString("MutipickingID"), "Record Updated Successfully.");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "Some thing Wrong?", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            try {
                                UpdateSiteDetails(jsonObjectMultipicking.getString("_id"), "", "Record Updated Successfully.");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "Some thing Wrong?", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } else {
                        // Multiple picking with a loaded record sends that stored record first and
                        // rewrites it locally only when the server accepts it.
                        if (cropPickingType.equalsIgnoreCase("Multiple")) {

                            if (jsonObjectMultipicking != null) {
                                try {
                                    CCESurveyWithInterCroppingMultiPicking(jsonObjectMultipicking);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "Some thing Wrong?", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Multipicking
                                String uniqueID = objGeneral.getSharedPreferencesValue(mContext, "UserID") + "_" + String.valueOf(System.currentTimeMillis());
                                // A fresh multiple-picking survey gets an id made of the user id,
                                // an underscore and the current epoch milliseconds.
                                InsertSiteDetails(uniqueID);
                            }

                        } else {
                            // Single picking
                            InsertSiteDetails("");
                        }
                    }

                }

            }
        });
        // Send runs the full checks and posts the form straight to the web method without storing
        // it locally.
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!doSendValidations()) {
                    CCESurveyWithInterCropping();
                }
            }
        });
        // Refresh confirms the coordinates. isLatLongSet freezes them and unlocks the photos, and
        // re-registering the GPS listener lets the next fix unregister it.
        btnRefershLatLong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
                    clsGeneral.ShowAlert(mContext, "Please wait for Latitude and Longitude");
                } else {
                    Utils.ChecklocationListionarIsActive(mContext);
                    isLatLongSet = true;
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
                }
            }
        });
        // Updates start at creation from GPS with no minimum time or distance; onResume also
        // registers network updates.
        Utils.ChecklocationListionarIsActive(mContext);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
    }


	/**
	 * Runs when the crop changes. Blanking the shape text also fires the shape watcher, which
	 * hides and clears the size inputs.
	 */
	void resetShapeOfCCE(){
		edtShapeOfCCE.setText("");
		showSizeOfCCEAccordingToShape("");
		edtBreadthOfTheField.setText("");
	}

		
	/**
	 * The upper breadth is cleared as it is hidden, so a value typed for a trapezium is not
	 * validated or saved for another shape.
	 */
	private void hideTrapeziumFields() {
		edtUpperBreadth.setText(null);
		setTrapeziumFieldsVisible(false);
	}

	private void showTrapeziumFields() {
		setTrapeziumFieldsVisible(true);
	}

	
	private void setTrapeziumFieldsVisible(boolean visibility) {
		llTrapezium.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
	
	
	// Returns true when a validation fails (an alert has been shown), false when the form can be saved.
	private boolean doSaveValidations(){
		// Both radio groups need a checked button, since the looked-up view is cast and
		// dereferenced at once.
		String IsManureUsed= ((RadioButton)findViewById(radioWhetherManure.getCheckedRadioButtonId())).getText().toString();
		String IsChecmicalFertilizerUsed=((RadioButton)findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId())).getText().toString();
		
		// Saving is blocked once the stored count for this user reaches 50.
		if (sqlliteAssistant.getAllSiteDetailsCount(objGeneral.getSharedPreferencesValue(mContext, "UserID")) >= 50){
			clsGeneral.ShowAlert(mContext,"You are not able to store more than 50 records. Please send saved records.");	
			return true;		
		} else if(!checkCommonValidations()){
			return true;
		} else if(!isPhotoAdded()){
			clsGeneral.ShowAlert(mContext, "Please add at least one photo");	
			return true;				
		} else if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Unable to get GPS Coordinates. Please Check location Setting.");
			return true;				
		} else if (!TextUtils.isEmpty(sbytePhoto1)) {
			return false;
		} else if (edtState.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select State");
			return true;		
		} else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select District");
			return true;		
		} else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select Block");
			return true;		
		} else if (edtVillage.getText().toString().trim()
				.equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please First Select Village");
			return true;		
		} else if (edtSurveyNumber.getText().toString().trim().equalsIgnoreCase("")) {
			clsGeneral.ShowAlert(mContext, "Please enter Survey Number");
			return true;
		} else if (edtOperationalSize.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Operational Size.");
			return true;
		} else if (edtTotalAreaUnderCrop.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Total Area.");
			return true;
		} else if (edtSeedUsedPerHectare.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Seed Used Per Hectare.");
			return true;
		} else if (edtQuantityOfChemicalFertilizer.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Chemical Fertilizer.");
			return true;
		} else if (edtQuantityOfManure.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Manure.");
			return true;
		} else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Extent of Damage by Pests or Any Disease.");
			return true;
		} else if (edtSizeOfCCE.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
			return true;
		}else if (edtSizeOfCCE1.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
			return true;
		}else if (getWetWeight().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
			return true;
		}else if (getMoisture().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Moisture Percentage.");
			return true;
		}else if (getDryWeight().equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Dry Weight.");
			return true;
		}else if (edtNormalAverageYield.getText().toString().trim()
				.equalsIgnoreCase(".")) {
			clsGeneral.ShowAlert(mContext, "Please Enter The Correct Normal Average Yield.");
			return true;
		} else if(radioField.isChecked() && getWetWeight().isEmpty()) {
			clsGeneral.ShowAlert(mContext, "Please Enter Wet Weight.");
			return true;
		}
		
		else if(IsManureUsed.equalsIgnoreCase("Yes") && edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase("")){
			// A Yes answer requires a quantity; No needs none.
			clsGeneral.ShowAlert(mContext, "Please enter Quantity of Manure");
			return true;		
		}else if(IsChecmicalFertilizerUsed.equalsIgnoreCase("Yes") && edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Quantity of Chemical Fertilizer");
			return true;		
		}else if(edtWaterSource.getText().toString().trim().equalsIgnoreCase("Irrigated") && edtSourceOfIrrigation.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Source of Irrigation");
			return true;		
		}else if(!edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
			return true;		
		}else if(!edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
			return true;		
		}
		
		// Shape-specific size checks. Rectangle, Triangle and Trapezium need both size fields,
		// Trapezium also needs the upper breadth, and Circle and Square need only the first field.
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Rectangle"))){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Length of Rectangle");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Breadth of Rectangle");
			return true;	
			}
			
		}
		
		if(isShapeTrapezium()){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Height of Trapezium");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Lower Breadth of Trapezium");
			return true;	
			}
			else if (edtUpperBreadth.getText().toString().trim().equalsIgnoreCase("")){
				clsGeneral.ShowAlert(mContext, "Please enter Upper Breadth of Trapezium");
				return true;	
				}
			
		}
		
		
		
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Circle")) && edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Radius of Circle");
			return true;		
		}
		
		if((edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Triangle"))){
			
			if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Height of Triangle");
			return true;
			}
			
			else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Base of Triangle");
			return true;	
			}
			
		}
		
		if(edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("Square") && edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")){
			clsGeneral.ShowAlert(mContext, "Please enter Side of Square");
			return true;		
		}
		
		// For banana a blank tree count may be saved, but a count that is given must be from 1 to
		// 9999.
		String cropName = edtNameOfTheCrop.getText().toString().trim();
		String trees = edtTreesCount.getText().toString().trim();
		

		if (FormUtils.isCropBanana(cropName) && !trees.isEmpty() && !isTreesValid(trees)) {
				clsGeneral.ShowAlert(mContext, getString(R.string.number_trees_warn));
				return true;
		}
		// A supervisor number is optional for saving. If given, it needs at least 10 characters
		// and must start with 9, 8 or 7, and then a designation is required as well; a number
		// starting with 6 fails.
		if (!edtSupervisorMobileNumber.getText().toString().trim()
		    	.equalsIgnoreCase("")) {
		    	if(edtSupervisorMobileNumber.getText().toString().trim().length()<10)
		    	{
		    		clsGeneral.ShowAlert(mContext, "Please enter 10 digit supervisor/CoObserver mobile number.");
					return true;
		    	}
		    	String mble=edtSupervisorMobileNumber.getText().toString().trim();
		    	if (mble.charAt(0) != '9' && mble.charAt(0) != '8' && mble.charAt(0) != '7') {
		    		 clsGeneral.ShowAlert(mContext,"Please enter 10 digit valid supervisor/CoObserver mobile number.");
		        	    return true;
		        }
		    	
		    	if(edtSupervisorDesignation.getText().toString().trim()
		    			.equalsIgnoreCase("")){
		    		 clsGeneral.ShowAlert(mContext,"Please enter Supervisor/CoObserver Designation");
		        	    return true;
		        }
		    	
		     }
		
		return false;
	}

	
	private boolean isShapeTrapezium() {
		return FormUtils.isShapeTrapezium(edtShapeOfCCE.getText().toString().trim());
	}


    /**
     * Returns true, after an alert, when a check fails, and false only when every field needed for
     * final submission is present. allOk holds the failure result and becomes false only in the
     * last branch.
     */
    private boolean doSendValidations() {

        boolean allOk = true;


        String IsManureUsed = ((RadioButton) findViewById(radioWhetherManure.getCheckedRadioButtonId())).getText().toString();

        String IsChecmicalFertilizerUsed = ((RadioButton) findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId())).getText().toString();


        // When checkCommonValidations fails it has already shown a toast, and allOk is returned
        // unchanged as true.
        if (checkCommonValidations()) {
            if (tviLatitude.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Unable to get GPS Coordinates. Please Check location Setting.");
                return allOk;
            } else if (!isPhotoAdded()) {
                clsGeneral.ShowAlert(mContext, "Please add at least one photo");
                return allOk;
            } else if (edtState.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select State");
                return allOk;
            } else if (edtDistrict.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select District");
                return allOk;
            } else if (edtBlock.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select Block");
                return allOk;
            } else if (edtVillage.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please First Select Village");
                return allOk;
            } else if (edtSurveyNumber.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Survey Number");
                return allOk;
            } else if (edtNameOfFarmer.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Farmer Name");
                return allOk;
            } else if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Operational Size");
                return allOk;
            } else if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Operational Size.");
                return allOk;
            } else if (edtNameOfSeason.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select  Name of Season");
                return allOk;
            } else if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Total Area Under Crop");
                return allOk;
            } else if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Total Area.");
                return allOk;
            } else if (edtNameOfTheCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Name of the Crop");
                return allOk;
            } else if (FormUtils.isCropBanana(edtNameOfTheCrop.getText().toString().trim())) {
                String trees = edtTreesCount.getText().toString().trim();
                if (trees.isEmpty()) {
                    clsGeneral.ShowAlert(mContext, "Please enter trees");
                    return allOk;
                }

                if (!isTreesValid(trees)) {
                    clsGeneral.ShowAlert(mContext, getString(R.string.number_trees_warn));
                    return allOk;
                }
            }

            if (edtSystemOfCultivation.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select System of Cultivation");
                return allOk;
            } else if (edtTypeOfTheVarietyOfCrop.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select type of the Variety of Crop");
                return allOk;
            } else if (edtNameOfVariety.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Name of Variety");
                return allOk;
            } else if (edtSourcesOfSeed.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Sources of Seed");
                return allOk;
            } else if (edtSeedUsedPerHectare.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Seed Used in Per Hectare");
                return allOk;
            } else if (edtSeedUsedPerHectare.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Seed Used Per Hectare.");
                return allOk;
            } else if (edtDateOfSowing.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please set Date of Sowing");
                return allOk;
            } else if (edtTimeOfSowingOrTransplanting.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Time of Sowing or Transplanting");
                return allOk;
            } else if (radioOther.isChecked() && TextUtils.isEmpty(sbytePhoto3)) {
                // When drying happens elsewhere, photo slot 3 must hold a photo.
                clsGeneral.ShowAlert(mContext, "Missing Weighing photo.");
                return allOk;
            } else if (IsManureUsed.equalsIgnoreCase("Yes") && edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Quantity of Manure");
                return allOk;
            } else if (edtQuantityOfManure.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Manure.");
                return allOk;
            } else if (IsChecmicalFertilizerUsed.equalsIgnoreCase("Yes") && edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Quantity of Chemical Fertilizer");
                return allOk;
            } else if (edtQuantityOfChemicalFertilizer.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Quantity of Chemical Fertilizer.");
                return allOk;
            } else if (edtWaterSource.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Water Source");
                return allOk;
            } else if (edtWaterSource.getText().toString().trim().equalsIgnoreCase("Irrigated") && edtSourceOfIrrigation.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Source of Irrigation");
                return allOk;
            } else if (edtWeatherConditionDuringCropSeason.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Weather Condition During Crop Season");
                return allOk;
            } else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Extent of Damage by Pests or Any Disease");
                return allOk;
            } else if (edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Extent of Damage by Pests or Any Disease.");
                return allOk;
            } else if (edtAnyStress.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Any Stress");
                return allOk;
            } else if (edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Pair of Random Number Selected");
                return allOk;
            } else if (!edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
                return allOk;
            } else if (!edtPairOfRandomNumberSelected1.getText().toString().trim().equalsIgnoreCase("") && edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter complete Pair of Random Number");
                return allOk;
            } else if (!FormUtils.isCropBanana(edtNameOfTheCrop.getText().toString().trim()) && edtShapeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                // Banana may leave the CCE shape blank, but every crop still needs the first size
                // value.
                clsGeneral.ShowAlert(mContext, "Please select Shape of CCE Area");
                return allOk;
            } else if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Size of CCE Area");
                return allOk;
            } else if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
                return allOk;
            } else if (edtSizeOfCCE1.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Size of CCE Area.");
                return allOk;
            } else if (edtLengthOfTheFields.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Length of The Fields");
                return allOk;
            } else if (edtBreadthOfTheField.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Breadth of The Field");
                return allOk;
            } else if (edtLandType.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select Land Type");
                return allOk;
            } else if (getCuttingDate().equalsIgnoreCase("")) {
                // getCuttingDate and the weight getters read the last stage row when stages exist,
                // and the single-picking fields otherwise.
                clsGeneral.ShowAlert(mContext, "Please set Date of Cutting");
                return allOk;
            } else if (validateWetWeight()) {
                return allOk;
            } else if (radioOther.isChecked()) {
                // Dry weight and its date are required only when drying happens elsewhere.
                if (validateDryWeight()) {
                    return allOk;
                } else {
                    if (getDryWeightDate().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please enter Date of Taking Dry Weight of The Produce");
                        return allOk;
                    }
                }
            }

            // These dot checks run for both drying places, after the wet and dry weight checks
            // above.
            if (getMoisture().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Moisture Percentage.");
                return allOk;
            } else if (getDryWeight().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Dry Weight.");
                return allOk;
            } else if (edtNormalAverageYield.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Normal Average Yield");
                return allOk;
            } else if (edtNormalAverageYield.getText().toString().trim().equalsIgnoreCase(".")) {
                clsGeneral.ShowAlert(mContext, "Please Enter The Correct Normal Average Yield.");
                return allOk;
            } else if (edtProductionObtainedThroughCCE.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please select  Production Obtained Through CCE");
                return allOk;
            } else if (edtRemarkAboutProductionObserved.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter remark about production observed");
                return allOk;
            } else if (edtDateOfLikelyHarvest.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please set Date of Likely Harvest");
                return allOk;
            } else if (edtSupervisorName.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Name");
                return allOk;
            } else if (edtSupervisorMobileNumber.getText().toString().trim().equalsIgnoreCase("")) {
                clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Mobile Number");
                return allOk;
            } else if (edtSupervisorMobileNumber.getText().toString().trim().length() < 10) {
                clsGeneral.ShowAlert(mContext, "Please enter 10 digit supervisor/CoObserver mobile number.");
                return allOk;
            } else {
                // The mobile number must begin with 9, 8 or 7. A missing designation shows an
                // alert but leaves allOk true, so the method still reports failure.
                String mble = edtSupervisorMobileNumber.getText().toString().trim();
                if (mble.charAt(0) == '9' || mble.charAt(0) == '8' || mble.charAt(0) == '7') {
                    if (edtSupervisorDesignation.getText().toString().trim().equalsIgnoreCase("")) {
                        clsGeneral.ShowAlert(mContext, "Please enter Supervisor/CoObserver Designation");
                    } else {
                        allOk = false;
                    }
                } else {
                    clsGeneral.ShowAlert(mContext, "Please enter 10 digit valid supervisor/CoObserver mobile number.");
                    return allOk;
                }
            }
        }

        return allOk;
    }


    /**
     * Returns true, after an alert, when the dry weight is blank or only a dot, and false
     * otherwise. Like the other getters, it reads the last stage row when stages exist.
     */
    boolean validateDryWeight() {
        boolean isInvalid = true;


        if (getDryWeight().equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please enter Dry Weight for final Submission");
        } else if (getDryWeight().equalsIgnoreCase(".")) {
            clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
        } else {
            isInvalid = false ;
        }

        return isInvalid;
    }


    /**
     * Returns true, after an alert, when the wet weight is blank or only a dot, and false
     * otherwise.
     */
    private boolean validateWetWeight() {
        boolean isInvalid = true;

        if (getWetWeight().equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please enter Green Weight Of the Produce");
        } else if (getWetWeight().equalsIgnoreCase(".")) {
            clsGeneral.ShowAlert(mContext, "Please Enter The Correct Wet(Green/Fresh) Weight Of The Produce.");
        } else {
            isInvalid = false;
        }

        return isInvalid;
    }



    /**
     * Each stored stage becomes a read-only row. A stage whose keys cannot be read is logged and
     * skipped, so the stages after it still appear.
     */
    private void addCropPickingStages(JSONArray stagesJsonArray) {

        for (int i = 0; i < stagesJsonArray.length(); i++) {

            try {
                JSONObject stage = stagesJsonArray.getJSONObject(i);
                addCropPickingStage(stage.getInt("stage"), stage.getString("DATE_PICKING"), stage.getString("GREEN_WEIGHT"),
                        stage.getString("DRY_WEIGHT"), stage.getString("MOISTURE_PERCENTAGE"), stage.getString("DATE_OF_DRY_WEIGHT"), false);
            } catch (JSONException e) {
                CrashUtils.logException(e);
            }

        }
    }


    /**
     * The shared floats are zeroed so values left from the single-picking fields do not feed the
     * stage calculations.
     */
    private void switchToMultiPicking() {

        resetWetAndDryWeight();

        // Visibility is set for llStages and the checkbox after the hide, so they stay shown even
        // if they are among the children it hid.
        btnSend.setVisibility(View.GONE);
        hideSinglePickingViews();
        llStages.setVisibility(View.VISIBLE);
        cbFutherPicking.setVisibility(View.VISIBLE);
    }


    /**
     * Removes every stage row and empties the holder list, which makes isMultiPicking false, so
     * the helpers address the single-picking fields again.
     */
    private void switchToSinglePicking() {

        resetWetAndDryWeight();


        btnSend.setVisibility(View.VISIBLE);
        showSinglePickingViews();
        cbFutherPicking.setVisibility(View.GONE);
        llStages.setVisibility(View.GONE);
        // Detaches every stage view from the layout and empties the stage holder list.
        if (cropPickingStageViewHolders != null && !cropPickingStageViewHolders.isEmpty()) {
            for (CropPickingStageViewHolder holder : cropPickingStageViewHolders) {
                llPickingContent.removeView(holder.getView());
            }
            cropPickingStageViewHolders.clear();
        }
    }




    /**
     * Only the parsed floats are reset; the text fields keep their content.
     */
    private void resetWetAndDryWeight() {
        dryWeight = 0;
        wetWeight = 0;
    }




    /**
     * Inflates a stage row and appends its holder, making it the last stage that the weight, date
     * and error helpers use. The holder's final argument is true when the driage ratio is off.
     */
    public void addCropPickingStage(int stage, String pickingDate, String greenWeight, String dryWeight, String moisturePercentage, String dateOfDryWeight, boolean isEditable) {

        // The row is inflated without attaching, and is inserted further down at a chosen index.
        View view = getLayoutInflater().inflate(R.layout.multi_picking_stage, llPickingContent, false);
        CropPickingStageViewHolder stageViewHolder = new CropPickingStageViewHolder(view, stage, pickingDate, greenWeight, dryWeight, moisturePercentage, dateOfDryWeight, isEditable, !isDriageEnabled());
        if (cropPickingStageViewHolders == null) {
            cropPickingStageViewHolders = new ArrayList<>();
        }
        cropPickingStageViewHolders.add(stageViewHolder);


        // New stages go just above the "further picking" checkbox
        llPickingContent.addView(view, llPickingContent.indexOfChild(cbFutherPicking));

        // Only an editable row gets watchers and date clicks. Its date clicks come to this
        // activity's onClick, which routes them by view id.
        if (isEditable) {
            stageViewHolder.etMoisture.addTextChangedListener(pickingMoistureTextWatcher);
            stageViewHolder.etWetWeight.addTextChangedListener(pickingWetWeightWatcher);
            stageViewHolder.etDryWeight.addTextChangedListener(pickingDryWeightWatcher);
            stageViewHolder.etDateOfPicking.setOnClickListener(this);
            stageViewHolder.etDryWeightDate.setOnClickListener(this);
        }
    }


    private void hideSinglePickingViews() {
        shouldShowSinglePickingViews(false);
    }


    private void showSinglePickingViews() {
        shouldShowSinglePickingViews(true);

    }


    /**
     * Visibility is set child by child, so stage rows already in the layout are hidden or shown
     * along with the single-picking inputs.
     */
    public void shouldShowSinglePickingViews(boolean visible) {

        // The first two children of the picking layout are always shown
        for (int i = 2; i < llPickingContent.getChildCount(); i++) {
            llPickingContent.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Throws IndexOutOfBoundsException when no stage row exists; every caller catches it.
     */
    private CropPickingStageViewHolder getLastCropStageViewHolder() throws Exception {
        return cropPickingStageViewHolders.get(cropPickingStageViewHolders.size() - 1);
    }

    /**
     * Single picking opens the picker for the cutting date. With stages, the last row's picking
     * date is filled instead. Both cases need a sowing date first.
     */
    private void handleCuttingDateClicked() {
        if (!isMultiPicking()) {
            if (edtDateOfSowing.getText().toString().trim().isEmpty()) {
                showToast(R.string.input_date_sowing_first);
            } else {
                DateTimePicker(AddSite.this, "", edtDateOfCutting);
            }
        } else {
            try {
                CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                if (edtDateOfSowing.getText().toString().trim().isEmpty()) {
                    showToast(R.string.input_date_sowing_first);
                } else {
                    DateTimePicker(AddSite.this, "", cropPickingStageViewHolder.etDateOfPicking);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * The dry-weight date needs the cutting date for single picking, or the last stage's picking
     * date when stages exist.
     */
    private void handleDryWeightDateClicked() {
        if (!isMultiPicking()) {
            if (edtDateOfCutting.getText().toString().trim().isEmpty()) {
                showToast(R.string.input_date_cutting_first);
            } else {
                DateTimePicker(AddSite.this, "", edtDateOfTakingDryWeightOfTheProduce);
            }
        } else {
            try {
                CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                if (cropPickingStageViewHolder.etDateOfPicking.getText().toString().trim().isEmpty()) {
                    showToast(R.string.input_date_picking_first);
                } else {
                    DateTimePicker(AddSite.this, "", cropPickingStageViewHolder.etDryWeightDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Multiple picking is decided by whether stage rows exist, not by the radio button.
     */
    private boolean isMultiPicking() {

        return cropPickingStageViewHolders != null && !cropPickingStageViewHolders.isEmpty();
    }



    private void showToast(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }


    private void showToast(@StringRes int resId) {
        showToast(getString(resId));
    }



    /**
     * Valid when empty, or made only of letters, digits and slashes with at most 10 characters.
     * For example 12/3A passes, while 12-3 or an 11-character value fails.
     */
    private boolean isKhasraNumerValid(String khasraNo) {
        return KHATA_KHASRA_NO.matcher(khasraNo).matches() && khasraNo.length() < 11;
    }


    /**
     * Format checks shared by save and send. Returns true when all pass, and false after a toast
     * for the first failure. Most blank fields pass here, leaving the required-field checks to the
     * callers.
     */
    private boolean checkCommonValidations() {
        if (!isKhasraNumerValid(edtSurveyNumber.getText().toString().trim())) {
            showToast("Incorrect Khasra Number");
            return false;
        }
        // A blank operational size is allowed. A value that does not parse, or is above MAX_AREA,
        // gives the area error.
        try {
            if (!edtOperationalSize.getText().toString().trim().isEmpty()) {
                float operationalSize = Float.parseFloat(edtOperationalSize.getText().toString().trim());
                if (operationalSize > MAX_AREA) {
                    throw new Exception();
                }
            }

        } catch (Exception e) {

            showToast(getString(R.string.area_error, MAX_AREA));
            return false;
        }

        // Total area may not exceed the operational size, compared as plain numbers: operational
        // 2.5 with total 3 fails. A non-blank total with a blank operational size also fails,
        // because parsing the blank throws.
        try {
            if (!edtTotalAreaUnderCrop.getText().toString().trim().isEmpty()) {
                float totalArea = Float.parseFloat(edtTotalAreaUnderCrop.getText().toString());
                if (totalArea > Float.parseFloat(edtOperationalSize.getText().toString())) {
                    throw new Exception();
                }
            }
        } catch (Exception e) {
            showToast(R.string.error_cce_area);
            return false;
        }

        // Seed, manure, fertiliser, both size fields and, for a trapezium, the upper breadth must
        // match FLOAT_10_5; the damage extent must be a percentage as FormUtils defines it.
        if (!FLOAT_10_5.matcher(edtSeedUsedPerHectare.getText().toString()).matches()) {
            showToast(R.string.invalid_seeds);
            return false;
        } else if (!FLOAT_10_5.matcher(edtQuantityOfManure.getText().toString()).matches()) {
            showToast(R.string.invalid_manure);
            return false;
        } else if (!FLOAT_10_5.matcher(edtQuantityOfChemicalFertilizer.getText().toString()).matches()) {
            showToast(R.string.invalid_fertilizer);
            return false;
        } else if (!FormUtils.isValidPercentage(edtExtentOfDamageByPestsOrAnyDisease.getText().toString())) {
            showToast(R.string.damage_error);
            return false;
        } else if (!FLOAT_10_5.matcher(edtSizeOfCCE.getText().toString()).matches()) {
            showToast(R.string.invalid_size);
            return false;
        } else if (!FLOAT_10_5.matcher(edtSizeOfCCE1.getText().toString()).matches()) {
            showToast(R.string.invalid_size);
            return false;
        } else if (isShapeTrapezium()) {
            if (!FLOAT_10_5.matcher(edtUpperBreadth.getText().toString()).matches()) {
                showToast(R.string.invalid_size);
                return false;
            }
        }


        // Length and breadth must be whole numbers up to MAX_LENGTH_BREADTH. 999 passes; 1000 and
        // 12.5 fail.
        try {
            if (!edtLengthOfTheFields.getText().toString().trim().isEmpty()) {
                int length = Integer.parseInt(edtLengthOfTheFields.getText().toString());

                if (length > MAX_LENGTH_BREADTH) {
                    throw new Exception();
                }

            }
        } catch (Exception e) {

            showToast(getString(R.string.invalid_length, MAX_LENGTH_BREADTH));

            return false;
        }

        try {
            if (!edtBreadthOfTheField.getText().toString().trim().isEmpty()) {

                int length = Integer.parseInt(edtBreadthOfTheField.getText().toString());
                if (length > MAX_LENGTH_BREADTH) {
                    throw new Exception();
                }

            }
        } catch (Exception e) {
            showToast(getString(R.string.invalid_breadth, MAX_LENGTH_BREADTH));
            return false;
        }

        // With stages, the picking count is required. A fully blank last stage passes, but once
        // any of its five values is filled, wet weight and picking date are required, plus dry
        // weight and its date when drying happens elsewhere.
        if (isMultiPicking()) {
            if (edtCropStages.getText().toString().trim().isEmpty()) {
                showToast("Enter number of normal pickings");
                return false;
            }
            if (!(getDryWeightDate().trim().isEmpty() && getWetWeight().trim().isEmpty() && getMoisture().trim().isEmpty() && getDryWeight().trim().isEmpty() && getCuttingDate().trim().isEmpty())) {

                if (getWetWeight().trim().isEmpty()) {
                    showToast("Wet Weight cannot be blank.");
                    return false;
                }
                if (radioOther.isChecked()) {
                    if (getDryWeight().trim().isEmpty()) {
                        showToast("Dry Weight cannot be blank.");
                        return false;
                    }
                    if (getDryWeightDate().trim().isEmpty()) {
                        showToast("Date of taking dry Weight  cannot be blank.");
                        return false;
                    }
                }
                if (getCuttingDate().trim().isEmpty()) {
                    showToast("Date of picking cannot be blank.");
                    return false;
                }

            }

        }


        // Weights must be whole numbers of up to six digits, so 12.5 fails; blank passes here.
        if (!DIGITS_6.matcher(getWetWeight()).matches()) {
            showToast(R.string.invalid_wet_weight);
            return false;

        }
        if (!DIGITS_6.matcher(getDryWeight()).matches()) {
            showToast(R.string.invalid_dry_weight);
            return false;
        }
        // Moisture and normal average yield share the five-digit, four-decimal pattern.
        if (!FLOAT_10_5.matcher(getMoisture()).matches()) {
            showToast(R.string.moisture_error);
            return false;
        }
        if (!FLOAT_10_5.matcher(edtNormalAverageYield.getText().toString()).matches()) {
            showToast(R.string.invalid_avg_yield);
            return false;
        }

        // The phone check runs only on a non-empty number; FormUtils.isValidPhone decides the
        // format.
        if (!edtSupervisorMobileNumber.getText().toString().trim().isEmpty()) {
            if (!FormUtils.isValidPhone(edtSupervisorMobileNumber.getText().toString())) {
                showToast(R.string.invalid_mobile);
                return false;
            }
        }
        return true;
    }


    /**
     * The text handlers can flag fields while onCreate fills or clears them, so these errors are
     * removed once creation has finished.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        edtLengthOfTheFields.setError(null);
        edtBreadthOfTheField.setError(null);
        hideDryWeightError();
        hideMoistureError();
    }


    /**
     * Lets the user pick a stage count from 1 to MAX_CROP_PICK_STAGE.
     */
    public void ShowListDialogStages(EditText edt) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 1; i <= MAX_CROP_PICK_STAGE; i++) {
            items.add(String.valueOf(i));
        }
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The picked count is written right after closeDialog starts its delayed
                // dismissal.
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
                edt.setText(items.get(position));
            }
        });
        dialog.show();
    }


    /**
     * Sets up the loading popup and the context fields, then posts runnable once with running
     * false, so the popup starts hidden.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this,
                (ViewGroup) this.findViewById(R.id.layout_root));
        mContext = this;
        mActivity = this;
        // runnable runs on the main thread through handler. The UI work is re-posted with
        // runOnUiThread, and the hide path checks running again, so a task that starts in between
        // keeps the popup up.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running)
                                objGeneral.HideLoadPopup();
                        }
                    });
                }
            }
        };
        running = false;
        handler.post(runnable);
    }


    /**
     * Adds network-provider updates whenever the activity resumes. The call sits in a try because
     * requestLocationUpdates throws when the provider is missing or permission is absent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0,
                    0, mLocationListener);
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }


    /**
     * The camera returns a thumbnail Bitmap in the data extra. The request code picks the slot,
     * which receives the image, a base64 copy and the current time. A cancelled capture leaves the
     * slot unchanged; missing extras throw and are logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (data != null) {
                Bitmap bp = (Bitmap) data.getExtras().get("data");
                if (requestCode == 1 && resultCode == RESULT_OK) {
                    img1.setImageBitmap(bp);
                    img1.setVisibility(View.VISIBLE);
                    TimeStampPhoto1 = String.valueOf(System.currentTimeMillis());

                    sbytePhoto1 = ImageIncode.encodeTobase64(bp);
                    // Taking any photo stops the listener from replacing the photo coordinates and
                    // slot 1's fix time.
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 2 && resultCode == RESULT_OK) {
                    img2.setImageBitmap(bp);
                    img2.setVisibility(View.VISIBLE);
                    sbytePhoto2 = ImageIncode.encodeTobase64(bp);
                    TimeStampPhoto2 = String.valueOf(System.currentTimeMillis());
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 3 && resultCode == RESULT_OK) {
                    img3.setImageBitmap(bp);
                    img3.setVisibility(View.VISIBLE);
                    TimeStampPhoto3 = String.valueOf(System.currentTimeMillis());
                    sbytePhoto3 = ImageIncode.encodeTobase64(bp);
                    isPhotoTimeStampSet = true;

                } else if (requestCode == 4 && resultCode == RESULT_OK) {
                    img4.setImageBitmap(bp);
                    img4.setVisibility(View.VISIBLE);
                    TimeStampPhoto4 = String.valueOf(System.currentTimeMillis());
                    sbytePhoto4 = ImageIncode.encodeTobase64(bp);
                    isPhotoTimeStampSet = true;
                }
            }
        } catch (Exception e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Closes the database opened in onCreate and stops any location updates still registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sqlliteAssistant.close();
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            mLocationManager = null;
        }
    }


    /**
     * Shows a date-only picker and writes the chosen date as year-month-day with two-digit month
     * and day. Every caller passes an empty DateAndTime; parsing it fails and is logged, so the
     * picker opens on its default date.
     */
    @SuppressWarnings("deprecation")
    public void DateTimePicker(Context context, String DateAndTime,
                               EditText edt) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.date_time_picker_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
        final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
        TextView tviTitel = (TextView) dialog.findViewById(R.id.tviTitel);
        tviTitel.setText("UPDATE DATE & TIME");
        timePicker.setVisibility(View.GONE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        try {
            Date myDate = dateFormat.parse(DateAndTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(myDate);
            datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), null);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
        } catch (ParseException | java.text.ParseException e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        Button dialogButtonOk = (Button) dialog.findViewById(R.id.btnUpdate);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnCancel);
        // With no starting value, the confirm button reads SET instead of its layout text.
        if (DateAndTime.equalsIgnoreCase("")) {
            dialogButtonOk.setText("SET");
        }
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strDay = String.valueOf(datePicker.getDayOfMonth());
                // getMonth is zero-based, hence the +1. Day 5 in month index 2 becomes 05 and 03.
                String strMonth = String.valueOf(datePicker.getMonth() + 1);

                if (strDay.length() == 1) {
                    strDay = "0" + strDay;
                }
                if (strMonth.length() == 1) {
                    strMonth = "0" + strMonth;
                }

                String datefor = String.valueOf(datePicker.getYear()) + "-" + strMonth + "-" + strDay;
                dialog.dismiss();
                edt.setText(datefor);
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows the names and maps the tapped position to the parallel code list, so Code and Name
     * must have the same length and order. locationLevel chooses which code field is set and which
     * lower levels are cleared.
     */
    public void ShowListDialog(Context context, EditText edt,
                               String locationLevel, ArrayList<String> Code,
                               ArrayList<String> Name) {
        final String[] code = Code.toArray(new String[Code.size()]);
        final String[] name = Name.toArray(new String[Name.size()]);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Picking a state invalidates everything below it, including the crop, whose list
                // is per state.
                if (locationLevel.equalsIgnoreCase("State")) {
                    StateCode = code[position];
                    edtDistrict.setText("");
                    edtBlock.setText("");
                    edtGramPanchayet.setText("");
                    edtVillage.setText("");
                    edtNameOfTheCrop.setText("");

                    DistrictCode = "";
                    BlockCode = "";
                    GramPanchayatCode = "";
                    VillageCode = "";
                    CropNameCode = "";

                }
                // Each lower level clears only the levels beneath it, so picking a district keeps
                // the state and crop.
                if (locationLevel.equalsIgnoreCase("District")) {
                    DistrictCode = code[position];
                    edtBlock.setText("");
                    edtGramPanchayet.setText("");
                    edtVillage.setText("");

                    BlockCode = "";
                    GramPanchayatCode = "";
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("Block")) {
                    BlockCode = code[position];
                    edtVillage.setText("");
                    edtGramPanchayet.setText("");

                    GramPanchayatCode = "";
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("GramPanchayat")) {
                    GramPanchayatCode = code[position];
                    edtVillage.setText("");
                    VillageCode = "";
                }
                if (locationLevel.equalsIgnoreCase("Village")) {
                    VillageCode = code[position];
                }
                if (locationLevel.equalsIgnoreCase("CropName")) {
                    CropNameCode = code[position];
                }
                // Neighbours come from the list order. With villages A, B and C, picking A shows
                // B, picking C shows B, and picking B shows A and C.
                if (locationLevel.equalsIgnoreCase("Village")) {
                    linearLayoutAdjacentVillage.setVisibility(View.VISIBLE);
                    edt.setText(name[position]);

                    // A single village has no neighbours to show
                    if (name.length == 1) {
                        tviAdjacentVillage.setText("");
                    } else if (position == 0) {
                        tviAdjacentVillage.setText(name[position + 1]);
                    } else if ((position + 1) == name.length) {
                        tviAdjacentVillage.setText(name[position - 1]);
                    } else {

                        tviAdjacentVillage.setText(name[position - 1] + ", " + name[position + 1]);
                    }

                } else {
                    // Other levels store the trimmed name. setTreesState runs for each of them, so
                    // any pick that is not a banana crop hides and clears the tree count.
                    String selectedName = name[position].trim();
                    setTreesState(selectedName);
                    edt.setText(selectedName);
                }
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
            }
        });
        dialog.show();
    }


    /**
     * Shows the tree-count row only for crops that FormUtils treats as banana.
     */
    void setTreesState(String cropName) {
        if (FormUtils.isCropBanana(cropName)) {
            showCountOfTrees();
        } else {
            hideCountOfTrees();
        }
    }


    private void showCountOfTrees() {
        setTreeCountVisible(true);
    }


    /**
     * The count is cleared as it is hidden, so getTrees returns 0 for non-banana crops.
     */
    private void hideCountOfTrees() {
        setTreeCountVisible(false);
        edtTreesCount.setText(null);
    }


    private void setTreeCountVisible(boolean visible) {
        llTrees.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Dismisses the dialog about 500 ms later from a worker thread, after the view_click animation
     * started just before. An interrupted sleep is logged and the loop tries again.
     */
    public void closeDialog(final Dialog dialog) {
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(500);

                        // dismiss has to run on the UI thread, so it is posted through handler rather
                        // than called from this worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        break;
                    } catch (Exception e) {
                        CrashUtils.logException(e);
                    }
                }
            }
        });

        t.start();
    }


    /**
     * Fetches states on a worker thread, then builds the parallel code and name lists on the UI
     * thread and opens ShowListDialog. A null result or the NOINTERNET value shows an alert
     * instead, and an empty response shows No Data Available.
     */
    protected void StateList() {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Raising running and posting runnable shows the loading popup; the pair at the
                // end hides it again.
                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.State(mContext);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {

                    // replaceFirst drops the first 1~ found in the response before JSON parsing.
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    // An entry missing either key is logged and skipped, which
                                    // keeps the code and name lists aligned.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("State_Code"));
                                            EnglishName.add(jsonObject.getString("State_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtState, "State", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                CrashUtils.logException(e);
                                e.printStackTrace();
                            }

                        }
                    });
                }
                // Posted after the dialog work queued on the main thread, so the popup hides after
                // the list is handled.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Same flow as StateList for the districts of the given state; the parameter shadows the
     * StateCode field.
     */
    protected void DistrictList(final String StateCode) {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.District(mContext, StateCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("District_Code"));
                                            EnglishName.add(jsonObject.getString("District_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtDistrict, "District", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /** Alerts which of state, district and block is still to be picked; true once all three are. */
    private boolean isBlockSelected() {
        if (StateCode.equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please First Select State");
        } else if (DistrictCode.equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please First Select District");
        } else if (BlockCode.equalsIgnoreCase("")) {
            clsGeneral.ShowAlert(mContext, "Please First Select Block");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Same flow for gram panchayats, using the state, district and block code fields as they stand
     * when the thread runs.
     */
    protected void GramPanchayat() {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.GramPanchayat(mContext, StateCode, DistrictCode, BlockCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            // Codes and names are read from each entry's
                                            // Village_Code and Village_Name keys; an entry missing
                                            // either is skipped.
                                            Code.add(jsonObject.getString("Village_Code"));
                                            EnglishName.add(jsonObject.getString("Village_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtGramPanchayet, "GramPanchayat", Code, EnglishName);

                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Same flow for blocks. Each entry must also carry State_Code, District_Code and
     * SubDistrict_Code, because those reads throw on a missing key and the entry is skipped; only
     * Block_Code and Block_Name are kept.
     */
    protected void Block(final String StateCode, final String DistrictCode) {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.Block(mContext, StateCode, DistrictCode);

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            jsonObject.getString("State_Code");
                                            jsonObject.getString("District_Code");
                                            jsonObject.getString("SubDistrict_Code");
                                            Code.add(jsonObject.getString("Block_Code"));
                                            EnglishName.add(jsonObject.getString("Block_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtBlock, "Block", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Returns a village list from the shared-preferences cache when one is stored for the user's
     * own block, and otherwise from the server.
     */
    protected void Village(final String StateCode, final String DistrictCode, final String BlockCode) {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue;
                // "jsonArrayVillage" holds the villages of the user's own block. It is used only
                // when that block is the one passed; an empty stored value or another block leads
                // to a server call.
                final boolean isOwnBlock = BlockCode.equals(objGeneral.getSharedPreferencesValue(mContext, "BlockCode"));
                if (!isOwnBlock || objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase(""))
                    returnValue = oCallWebMethods.Village(mContext, StateCode, DistrictCode, BlockCode);
                else
                    returnValue = objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage");

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    // The cache is written only for the user's own block, when it
                                    // is empty and only after the text parsed as a JSON array, so a
                                    // malformed response is never stored. The stored form is the
                                    // re-serialized array, with no "1~" prefix.
                                    if (isOwnBlock && objGeneral.getSharedPreferencesValue(mContext, "jsonArrayVillage").equalsIgnoreCase(""))
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayVillage", jsonArray.toString().trim());

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            Code.add(jsonObject.getString("Village_Code"));
                                            EnglishName.add(jsonObject.getString("Village_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtVillage, "Village", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Uses the crop list cached under jsonArrayCropName whenever it is non-empty, whatever
     * StateCode is passed. Otherwise it fetches the list for the state and stores the parsed
     * array.
     */
    protected void CropName(final String StateCode) {

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                running = true;
                handler.post(runnable);

                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue;
                if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase(""))
                    returnValue = oCallWebMethods.CropName(mContext, StateCode);
                else
                    returnValue = objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName");

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(tmpVal);

                                    // The cache is written only when it was empty and the text
                                    // parsed as a JSON array.
                                    if (objGeneral.getSharedPreferencesValue(mContext, "jsonArrayCropName").equalsIgnoreCase(""))
                                        objGeneral.setSharedPreferencesValue(mContext, "jsonArrayCropName", jsonArray.toString().trim());

                                    ArrayList<String> Code = new ArrayList<String>();
                                    ArrayList<String> EnglishName = new ArrayList<String>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                                            // Codes come from Entity_Id and names from
                                            // Entity_Name.
                                            Code.add(jsonObject.getString("Entity_Id"));
                                            EnglishName.add(jsonObject.getString("Entity_Name"));
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }

                                    ShowListDialog(mContext, edtNameOfTheCrop, "CropName", Code, EnglishName);
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }
                            } catch (JSONException e) {
                                // A response that is not a JSON array shows No Record Available
                                // here, unlike the location lists.
                                e.printStackTrace();
                                clsGeneral.ShowAlert(mContext, "No Record Available");
                                CrashUtils.logException(e);
                            }

                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Reads the manure and fertiliser answers on the calling thread, then posts the form to the
     * web method on a worker thread. Unused parameters get blanks and No, and the driage,
     * further-picking, picking-count, tree and upper-breadth values are sent as strings.
     */
    protected void CCESurveyWithInterCropping() {
        RadioButton radioButton = findViewById(radioWhetherManure.getCheckedRadioButtonId());
        String IsManureUsed = radioButton.getText().toString();
        radioButton = findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId());
        String IsChecmicalFertilizerUsed = radioButton.getText().toString();

        Thread t = new Thread(new Runnable() {
            public void run() {
                // handler was created with the activity on the main thread, so runnable reads this flag
                // there. running is set before each post.
                running = true;
                handler.post(runnable);
                CallWebMethods oCallWebMethods = new CallWebMethods();
                Object returnValue = oCallWebMethods.CCESurveyWithInterCropping(
                        mContext,
                        LATTITUDE_FROM_CURRENT,
                        LONGITUDE_FROM_CURRENT,
                        sbytePhoto1,
                        sbytePhoto2,
                        sbytePhoto3,
                        sbytePhoto4,
                        TimeStampPhoto1,
                        TimeStampPhoto2,
                        TimeStampPhoto3,
                        TimeStampPhoto4,
                        objGeneral.getSharedPreferencesValue(mContext, "UserID"),  //UserID
                        edtSurveyNumber.getText().toString().trim(),
                        StateCode,//StateCode
                        DistrictCode,  //DistrictCode
                        BlockCode, //BlockCode
                        VillageCode, //VillageCode
                        GramPanchayatCode,  //GramPanchayatCode
                        edtNameOfFarmer.getText().toString().trim(),//SurveyorFarmerName
                        "", //Father's Husband Name
                        "", //Age
                        "No", //Schedule Caste / Tribe
                        edtSupervisorName.getText().toString().trim(),//SupervisorName
                        edtSupervisorMobileNumber.getText().toString().trim(),//SupervisorContact
                        edtSupervisorDesignation.getText().toString().trim(),//SupervisorDesignation
                        "", //DateOfSelectionOfGroundWithCrop
                        "", //SizeOfMonitoringPlot
                        CropNameCode, //SelectedCropCode
                        getOperationalSize(),//OperationalSize
                        edtSystemOfCultivation.getText().toString().trim(),//SystemOfCultivation
                        edtTypeOfTheVarietyOfCrop.getText().toString().trim(),//PureHybridVariety
                        edtNameOfVariety.getText().toString().trim(),//PureHybridVarietyName
                        edtSourcesOfSeed.getText().toString().trim(),//SeedSource
                        edtSeedUsedPerHectare.getText().toString().trim(),//SeedKgHectare
                        IsManureUsed,//IsManureUsed
                        edtQuantityOfManure.getText().toString().trim(),//ManureQuantity
                        IsChecmicalFertilizerUsed,//IsChecmicalFertlizer
                        edtQuantityOfChemicalFertilizer.getText().toString().trim(),//ChemicalFertilizerQuantity
                        edtDateOfSowing.getText().toString().trim(),//SowingDate
                        edtTimeOfSowingOrTransplanting.getText().toString().trim(),//SowingTime
                        edtDateOfLikelyHarvest.getText().toString().trim(),//ExpectedHarvestingDate
                        getTotalAreaUnderCrop(),//AreaPlantedWithCrop
                        getLengthOfTheField(),//BorderLengthOfGround
                        getBreadthOfTheField(),//BorderBreadthOfGround
                        getPairOfRandomNumberSelected(),//CoordinatePointOfGroundAndCCE
                        edtGreenWeightOfTheProduce.getText().toString().trim(),//GreenWeightAtHarvest
                        edtMoisturePercentageInTheProduce.getText().toString().trim(),//MoisturePercent
                        edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(),//DryWeightTakenDate
                        edtDryWeightOfTheProduce.getText().toString().trim(),//DryWeightAfterThreshing
                        edtNormalAverageYield.getText().toString().trim(),//NormalAverageYield
                        edtProductionObtainedThroughCCE.getText().toString().trim(),//CCEYield
                        edtRemarkAboutProductionObserved.getText().toString().trim(),//RemarkOnProduction
                        edtWaterSource.getText().toString().trim(),//IrrigationWaterSource
                        edtSourceOfIrrigation.getText().toString().trim(),//IrrigationSource
                        edtLandType.getText().toString().trim(),//LandType
                        edtWeatherConditionDuringCropSeason.getText().toString().trim(),//WeatherCondition
                        edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(),//ExtentOfDamageByPestsOrDisease
                        edtNameOfSeason.getText().toString().trim(),//NameOfSeason
                        edtShapeOfCCE.getText().toString().trim(),//ShapeOfCCE
                        edtAnyOtherInfo.getText().toString().trim(),//AnyOtherInfo
                        edtAnyStress.getText().toString().trim(),//AnyStressFaced
                        edtDateOfCutting.getText().toString().trim(),//DateOfCutting
                        getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),//SizeOfCCEAccordingToShape
                        String.valueOf(cbDriageRatio.isChecked()), String.valueOf(getDriageRatio()),//Dryage Ratio
                        String.valueOf(cbFutherPicking.isChecked()),
                        radioDriedAt.getCheckedRadioButtonId() == R.id.radioOther ? "other" : "field",
                        String.valueOf(getPickingCount()),
                        String.valueOf(getTrees()),
                        String.valueOf(getUpperBreadth()));

                if (returnValue == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                    });
                } else {
                    final String tmpVal = returnValue.toString().replaceFirst("1~", "");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                // Only the last entry's ResponseCode and Response are kept. Code 1
                                // shows the server message in ShowAlert, whose OK closes the
                                // activity; any other code shows nothing.
                                if (!tmpVal.equalsIgnoreCase("")) {
                                    String ResponseCode = "";
                                    String Response = "";
                                    JSONArray jsonArray = new JSONArray(tmpVal);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        try {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            ResponseCode = jsonObject.getString("ResponseCode");
                                            Response = jsonObject.getString("Response");
                                        } catch (Exception e) {
                                            CrashUtils.logException(e);
                                        }
                                    }
                                    if (ResponseCode.equalsIgnoreCase("1")) {
                                        ShowAlert(mContext, Response);
                                    }
                                } else {
                                    clsGeneral.ShowAlert(mContext, "No Data Available");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                CrashUtils.logException(e);
                                // Text that is not a JSON array is shown to the user as received.
                                clsGeneral.ShowAlert(mContext, tmpVal);
                            }
                        }
                    });
                }
                running = false;
                handler.post(runnable);
            }
        });

        t.start();
    }


    /**
     * Works like ShowListDialogForOptions, but also shows the irrigation-source row only for
     * Irrigated.
     */
    public void ShowListDialogForWaterSource(Context context, final EditText edt, final String[] item) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        ListView listView = dialog.findViewById(R.id.listView);

        ArrayAdapter<String> listAdapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, item);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                objGeneral.setSharedPreferencesValue(mContext, "Language",
                        item[position]);
                view.startAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
                // Any choice other than Irrigated hides the row and clears the source, so no stale
                // source is saved with Rainfed.
                if (item[position].equalsIgnoreCase("Irrigated")) {
                    relativeLayoutSourceOfIrrigation.setVisibility(View.VISIBLE);
                } else {
                    relativeLayoutSourceOfIrrigation.setVisibility(View.GONE);
                    edtSourceOfIrrigation.setText("");
                }
                edt.setText(item[position]);
            }
        });

        dialog.show();
    }


    /**
     * Lets the user pick one of the options in item. Apart from filling edt, it has no side effect
     * on other fields or preferences.
     */
    public void ShowListDialogForOptions(Context context, final EditText edt, final String[] item) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_layout_list_item);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        ListView listView = dialog.findViewById(R.id.listView);
        ArrayAdapter<String> listAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, item);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_click));
                closeDialog(dialog);
                String selectedItem = item[position];
                edt.setText(selectedItem);
            }
        });

        dialog.show();
    }


    /**
     * Inserts the form as a new local record on the UI thread, then stores the current stage row
     * under the new id when needed. MutipickingID is empty for single picking. Success shows
     * ShowAlert, whose OK closes the activity; an exception is only logged.
     */
    protected void InsertSiteDetails(final String MutipickingID) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                running = true;
                handler.post(runnable);
                // The insert itself runs on the UI thread; the worker thread only brackets it with
                // the loading popup.
                runOnUiThread(new Runnable() {
                    public void run() {
                        RadioButton radioButton = findViewById(radioWhetherManure.getCheckedRadioButtonId());
                        String WhetherManure = radioButton.getText().toString();
                        radioButton = findViewById(radioWhetherChemicalFertilizer.getCheckedRadioButtonId());
                        String WhetherChemicalFertilizer = radioButton.getText().toString();

                        RadioButton radioButtonCropPicking = findViewById(radioCropPiking.getCheckedRadioButtonId());
                        String CropPickingType = radioButtonCropPicking.getText().toString();
                        try {
                            // With stages, the single-picking weight, moisture and cutting-date
                            // columns are saved blank, because those values go to the stage table
                            // instead.
                            long insertId = sqlliteAssistant.insertSiteDetails(

                                    tviLatitude.getText().toString().trim(),
                                    tviLongitude.getText().toString().trim(),
                                    GPSAccuracy,
                                    PhotoLat,
                                    PhotoLong,
                                    sbytePhoto1,
                                    sbytePhoto2,
                                    sbytePhoto3,
                                    sbytePhoto4,
                                    TimeStampPhoto1,
                                    TimeStampPhoto2,
                                    TimeStampPhoto3,
                                    TimeStampPhoto4,
                                    objGeneral.getSharedPreferencesValue(mContext, "UserID"),  //UserID
                                    edtSurveyNumber.getText().toString().trim(),
                                    edtState.getText().toString().trim(),//State
                                    StateCode,//StateCode
                                    edtDistrict.getText().toString().trim(),//District
                                    DistrictCode,  //DistrictCode
                                    edtBlock.getText().toString().trim(),//Block
                                    BlockCode, //BlockCode
                                    edtVillage.getText().toString().trim(),//Village
                                    VillageCode, //VillageCode
                                    edtGramPanchayet.getText().toString().trim(),//GramPanchayat
                                    GramPanchayatCode,  //GramPanchayatCode
                                    edtNameOfFarmer.getText().toString().trim(),//SurveyorFarmerName
                                    "", //Father's Husband Name
                                    "", //Age
                                    "No", //Schedule Caste / Tribe
                                    edtSupervisorName.getText().toString().trim(),//SupervisorName
                                    edtSupervisorMobileNumber.getText().toString().trim(),//SupervisorContact
                                    edtSupervisorDesignation.getText().toString().trim(),//SupervisorDesignation
                                    "",
                                    "",
                                    "",
                                    CropPickingType,
                                    "",
                                    MutipickingID,
                                    CropNameCode, //SelectedCropCode
                                    edtNameOfTheCrop.getText().toString().trim(),
                                    getOperationalSize(),//OperationalSize
                                    edtSystemOfCultivation.getText().toString().trim(),//SystemOfCultivation
                                    edtTypeOfTheVarietyOfCrop.getText().toString().trim(),//PureHybridVariety
                                    edtNameOfVariety.getText().toString().trim(),//PureHybridVarietyName
                                    edtSourcesOfSeed.getText().toString().trim(),//SeedSource
                                    edtSeedUsedPerHectare.getText().toString().trim(),//SeedKgHectare
                                    WhetherManure,//IsManureUsed
                                    edtQuantityOfManure.getText().toString().trim(),//ManureQuantity
                                    WhetherChemicalFertilizer,//IsChecmicalFertlizer
                                    edtQuantityOfChemicalFertilizer.getText().toString().trim(),//ChemicalFertilizerQuantity
                                    edtDateOfSowing.getText().toString().trim(),//SowingDate
                                    edtTimeOfSowingOrTransplanting.getText().toString().trim(),//SowingTime
                                    edtDateOfLikelyHarvest.getText().toString().trim(),//ExpectedHarvestingDate
                                    getTotalAreaUnderCrop(),//AreaPlantedWithCrop
                                    getLengthOfTheField(),//BorderLengthOfGround
                                    getBreadthOfTheField(),//BorderBreadthOfGround
                                    getPairOfRandomNumberSelected(),//CoordinatePointOfGroundAndCCE
                                    isMultiPicking() ? "" : edtGreenWeightOfTheProduce.getText().toString().trim(),//GreenWeightAtHarvest
                                    isMultiPicking() ? "" : edtMoisturePercentageInTheProduce.getText().toString().trim(),//MoisturePercent
                                    isMultiPicking() ? "" : edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(),//DryWeightTakenDate
                                    isMultiPicking() ? "" : edtDryWeightOfTheProduce.getText().toString().trim(),//DryWeightAfterThreshing
                                    edtNormalAverageYield.getText().toString().trim(),//NormalAverageYield
                                    edtProductionObtainedThroughCCE.getText().toString().trim(),//CCEYield
                                    edtRemarkAboutProductionObserved.getText().toString().trim(),//RemarkOnProduction
                                    edtWaterSource.getText().toString().trim(),//IrrigationWaterSource
                                    edtSourceOfIrrigation.getText().toString().trim(),//IrrigationSource
                                    edtLandType.getText().toString().trim(),//LandType
                                    edtWeatherConditionDuringCropSeason.getText().toString().trim(),//WeatherCondition
                                    edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(),//ExtentOfDamageByPestsOrDisease
                                    edtNameOfSeason.getText().toString().trim(),//NameOfSeason
                                    edtShapeOfCCE.getText().toString().trim(),//ShapeOfCCE
                                    edtAnyOtherInfo.getText().toString().trim(),//AnyOtherInfo
                                    edtAnyStress.getText().toString().trim(),//AnyStressFaced
                                    isMultiPicking() ? "" : edtDateOfCutting.getText().toString().trim(),//DateOfCutting
                                    getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),//SizeOfCCEAccordingToShape
                                    getDriedAndHarvestedAt(),
                                    cbDriageRatio.isChecked(), getDriageRatio(),
                                    cbFutherPicking.isChecked(),
                                    getPickingCount(),
                                    getTrees(),
                                    getUpperBreadth());
                            // The insert id becomes the stage row's form id, which links the stage
                            // to this record.
                            insertStageToDbIfNecessary(String.valueOf(insertId));

                            ShowAlert(mContext, "Record Saved Successfully.");
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            CrashUtils.logException(ee);
                        }
                    }
                });
                // Both runOnUiThread and handler post to the main looper, so the runnable posted here
                // runs after the insert queued above.
                running = false;
                handler.post(runnable);
            }
        });
        t.start();
    }


    /**
     * Matches the text stored in driedAndHarversedAt, which onCreate reads back to set the radio.
     */
    @NonNull
    String getDriedAndHarvestedAt() {
        return radioOther.isChecked() ? "other" : "field";
    }


    /**
     * Stores the last stage row only when it has the values its drying place requires. An
     * incomplete row is not stored and no message is shown.
     */
    private void insertStageToDbIfNecessary(String formId) {
        if (!isMultiPicking()) {
            return;
        }

        // Dried in the field needs only cutting date and wet weight; otherwise dry data is required too
        if (radioField.isChecked()) {
            if (!getCuttingDate().isEmpty() && !getWetWeight().isEmpty()) {
                saveStageToDb(formId);
            }
        } else {
            if (getCuttingDate().isEmpty() || getWetWeight().isEmpty() || getDryWeight().isEmpty() || getDryWeightDate().isEmpty()) {
                return;
            }
            saveStageToDb(formId);
        }
    }


    /**
     * Stage number, picking date, weights, moisture and dry-weight date all come from the last
     * stage row.
     */
    private void saveStageToDb(String formId) {
        sqlliteAssistant.insertSiteStage(getStage(),
                getCuttingDate(),
                getWetWeight(),
                getDryWeight(),
                getMoisture(),
                getDryWeightDate(),
                formId
        );
    }


	/**
	 * Returns 0 when the ratio box is unchecked or the text does not parse.
	 */
	private float getDriageRatio() {
		float driageRatio = 0.0f;
		if(cbDriageRatio.isChecked()){
			try {
				driageRatio = Float.parseFloat(edtDriageRatio.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
				CrashUtils.logException(e);
			}
		}
		return driageRatio;
	}


	/**
	 * True when at least one of the four photo slots holds text.
	 */
	public boolean isPhotoAdded() {
		boolean isAdded = false;
		if(!sbytePhoto1.equalsIgnoreCase("")){
			isAdded = true;
		}else if(!sbytePhoto2.equalsIgnoreCase("")){
			isAdded = true;
		}else if(!sbytePhoto3.equalsIgnoreCase("")){
			isAdded = true;
		}else if(!sbytePhoto4.equalsIgnoreCase("")){
			isAdded = true;
		}
		
		return isAdded;
	}

	
	/**
	 * Unlike clsGeneral.ShowAlert, this dialog cannot be cancelled, and its OK button closes the
	 * activity. It follows a save, an update or an accepted send.
	 */
	public void ShowAlert(Context context,String msg) {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_dialog_box_one_button);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			final TextView etMessage = (TextView) dialog.findViewById(R.id.textViewDialogBoxMessage);
			etMessage.setText(msg);
			final Button dialogButtonOk = (Button) dialog.findViewById(R.id.buttonAlertDialogboxOK);

			dialogButtonOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					AddSite.this.finish();
				}
			});
			dialog.show();
	}

	
	/**
	 * Rewrites local row _id from the current form on the UI thread. On success it stores the
	 * current stage row under the same id and shows alrtMsg in ShowAlert, closing the activity on
	 * OK. A false result shows nothing.
	 */
	protected void UpdateSiteDetails(final String _id,final String MutipickingID,final String alrtMsg) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				running = true;
				handler.post(runnable);

				runOnUiThread(new Runnable() {

					@Override
					public void run(){

						int selectedId = radioWhetherManure.getCheckedRadioButtonId();
						RadioButton radioButton = (RadioButton) findViewById(selectedId);
						String WhetherManure = radioButton.getText().toString();
						
						selectedId = radioWhetherChemicalFertilizer.getCheckedRadioButtonId();
						radioButton = (RadioButton) findViewById(selectedId);
						String WhetherChemicalFertilizer = radioButton.getText().toString();
						
						selectedId = radioCropPiking.getCheckedRadioButtonId();
						radioButton = (RadioButton) findViewById(selectedId);
						String CropPickingType = radioButton.getText().toString();
						
						
						try {
							boolean isSuccess = sqlliteAssistant.updateSiteDetails(_id, tviLatitude.getText().toString().trim(), tviLongitude.getText().toString().trim(), GPSAccuracy, PhotoLat, PhotoLong, sbytePhoto1, sbytePhoto2, sbytePhoto3, sbytePhoto4, TimeStampPhoto1, TimeStampPhoto2, TimeStampPhoto3, TimeStampPhoto4, objGeneral.getSharedPreferencesValue(mContext, "UserID"), edtSurveyNumber.getText().toString().trim(),edtState.getText().toString().trim(), StateCode, edtDistrict.getText().toString().trim(), DistrictCode, edtBlock.getText().toString().trim(), BlockCode, edtVillage.getText().toString().trim(),VillageCode, edtGramPanchayet.getText().toString().trim(),GramPanchayatCode,edtNameOfFarmer.getText().toString().trim(), "", "", "No", edtSupervisorName.getText().toString().trim(),edtSupervisorMobileNumber.getText().toString().trim(),edtSupervisorDesignation.getText().toString().trim(), "", "", "", CropPickingType, "", MutipickingID ,CropNameCode, edtNameOfTheCrop.getText().toString().trim(),getOperationalSize(),edtSystemOfCultivation.getText().toString().trim(), edtTypeOfTheVarietyOfCrop.getText().toString().trim(), edtNameOfVariety.getText().toString().trim(), edtSourcesOfSeed.getText().toString().trim(), edtSeedUsedPerHectare.getText().toString().trim(),WhetherManure, edtQuantityOfManure.getText().toString().trim(), WhetherChemicalFertilizer, edtQuantityOfChemicalFertilizer.getText().toString().trim(), edtDateOfSowing.getText().toString().trim(), edtTimeOfSowingOrTransplanting.getText().toString().trim(), edtDateOfLikelyHarvest.getText().toString().trim(), getTotalAreaUnderCrop(),getLengthOfTheField(), getBreadthOfTheField(), getPairOfRandomNumberSelected(), edtGreenWeightOfTheProduce.getText().toString().trim(), edtMoisturePercentageInTheProduce.getText().toString().trim(), edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim(), edtDryWeightOfTheProduce.getText().toString().trim(), edtNormalAverageYield.getText().toString().trim(), edtProductionObtainedThroughCCE.getText().toString().trim(), edtRemarkAboutProductionObserved.getText().toString().trim(), edtWaterSource.getText().toString().trim(), edtSourceOfIrrigation.getText().toString().trim(), edtLandType.getText().toString().trim(), edtWeatherConditionDuringCropSeason.getText().toString().trim(), edtExtentOfDamageByPestsOrAnyDisease.getText().toString().trim(), edtNameOfSeason.getText().toString().trim(),  edtShapeOfCCE.getText().toString().trim(), edtAnyOtherInfo.getText().toString().trim(), edtAnyStress.getText().toString().trim(), edtDateOfCutting.getText().toString().trim(), getSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim()),getDriedAndHarvestedAt(),cbDriageRatio.isChecked(),getDriageRatio(),cbFutherPicking.isChecked(),getPickingCount(),getTrees(),getUpperBreadth());
							// The stage row is stored only after the site row update reports
							// success.
							if (isSuccess) {
								insertStageToDbIfNecessary(_id);
								ShowAlert(mContext,alrtMsg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							CrashUtils.logException(e);
						}
					}
				});

				running = false;
				handler.post(runnable);
			}
		});

		t.start();
	}


	/**
	 * Sends the stored row's values, not the current form, to the web method. On code 1 the local
	 * row is then rewritten from the form through UpdateSiteDetails, with the server message as
	 * the alert; another code shows the message and stores nothing.
	 */
	protected void CCESurveyWithInterCroppingMultiPicking(final JSONObject rowVal) throws JSONException {
		final String _id = rowVal.getString("_id");
		
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				running = true;
				handler.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
	
				try {
					// If any stored key is missing, the call is skipped and returnValue keeps its
					// previous value, null on first use, which leads to the no-internet alert.
					returnValue = oCallWebMethods.CCESurveyWithInterCropping(mContext, rowVal.getString("Latitude"), rowVal.getString("Longitude"), rowVal.getString("Photo1"), rowVal.getString("Photo2"), rowVal.getString("Photo3"), rowVal.getString("Photo4"), rowVal.getString("TimeStampPhoto1"), rowVal.getString("TimeStampPhoto2"), rowVal.getString("TimeStampPhoto3"), rowVal.getString("TimeStampPhoto4"), rowVal.getString("UserID"), rowVal.getString("SurveyNo"), rowVal.getString("StateCode"), rowVal.getString("DistrictCode"), rowVal.getString("BlockCode"), rowVal.getString("VillageCode"), rowVal.getString("GramPanchayatCode"), rowVal.getString("FarmerName"), rowVal.getString("PercentCrop1"), rowVal.getString("PercentCrop2"), rowVal.getString("Intercropping"), rowVal.getString("SupervisorName"), rowVal.getString("SupervisorMobile"), rowVal.getString("SupervisorDesignation"), rowVal.getString("Stage"), rowVal.getString("MutipickingID"), rowVal.getString("CropCode"), rowVal.getString("OperationalSize"), rowVal.getString("CultivationSystem"), rowVal.getString("CropVarietyType"), rowVal.getString("VarietyName"),  rowVal.getString("SeedSources"), rowVal.getString("SeedInHectare"), rowVal.getString("IsManureUsed"), rowVal.getString("ManureQty"), rowVal.getString("IsChecmicalFertilizerUsed"), rowVal.getString("ChecFertilizerQty"), rowVal.getString("TimeOfSowing"), rowVal.getString("DateOfSowingTransplanting"), rowVal.getString("HarvestingDate"),rowVal.getString("TotalAreaOfCCE"),rowVal.getString("FieldLength"),rowVal.getString("FieldBreadth"),rowVal.getString("PairOfRandomNo"),rowVal.getString("GreenWeightCCE"),rowVal.getString("MoistureInCCE"),rowVal.getString("DryWeightDate"),
										rowVal.getString("DryWeightCCE"),rowVal.getString("NormalAverageCCE"),rowVal.getString("CCEProduction"),rowVal.getString("ProductionRemarks"),rowVal.getString("IsFieldIrrigated"),rowVal.getString("IrrigationSources"),rowVal.getString("LandType"),rowVal.getString("WeatherCondition"),rowVal.getString("DamageExtent"),rowVal.getString("SeasonName"), rowVal.getString("ShapeOfCCE"),rowVal.getString("OtherInfo"),rowVal.getString("AnyStress"), rowVal.getString("DateOfCutting"), rowVal.getString("SizeOfCCE"), rowVal.getString("useDriageRatio"),rowVal.getString("driageRatio"),rowVal.getString("isFuturePicking"),rowVal.getString("driedAndHarversedAt"),rowVal.getString("pickingCount"),rowVal.getString("Trees"),rowVal.getString("UpperBreadth"));
	
				} catch (JSONException e) {
					e.printStackTrace();
					CrashUtils.logException(e);
				}
	
				if (returnValue == null) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				}
	
				else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else {
	
					// The service prefixes its JSON response with "1~"
					final String tmpVal = returnValue.toString().replaceFirst("1~", "");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (!tmpVal.equalsIgnoreCase("")) {
									String ResponseCode = "";
									String Response = "";
									JSONArray jsonArray = new JSONArray(tmpVal);
	
									for (int i = 0; i < jsonArray.length(); i++) {
										try {
											JSONObject jsonObject = jsonArray.getJSONObject(i);
	
											ResponseCode = jsonObject.getString("ResponseCode");
											Response = jsonObject.getString("Response");
										} catch (Exception e) {
											CrashUtils.logException(e);
										}
	
									}
	
									// As in the single send, only the last entry's code and
									// message count.
									if (ResponseCode.equalsIgnoreCase("1")) {
										UpdateSiteDetails(_id, rowVal.getString("MutipickingID"), Response);
	
									} else {
										clsGeneral.ShowAlert(mContext, Response);
									}
								} else {
									// An empty response shows an alert with no text.
									clsGeneral.ShowAlert(mContext, "");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								CrashUtils.logException(e);
							}
						}
					});
				}
				running = false;
				handler.post(runnable);
			}
		});
	
		t.start();
	}


	/**
	 * For each stored photo, restores its base64 text, shows the decoded image and disables that
	 * slot's add button so it cannot be retaken. Empty slots stay available.
	 */
	private void setImageOnUpdateRecords(JSONObject jsonObject) throws JSONException {
		if(!jsonObject.getString("Photo1").equalsIgnoreCase("")){
			sbytePhoto1 = jsonObject.getString("Photo1");
			img1.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo1")));
			img1.setVisibility(View.VISIBLE);
			tviAddPhoto1.setClickable(false);
			tviAddPhoto1.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo2").equalsIgnoreCase("")){
			sbytePhoto2 = jsonObject.getString("Photo2");
			img2.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo2")));
			img2.setVisibility(View.VISIBLE);
			tviAddPhoto2.setClickable(false);
			tviAddPhoto2.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo3").equalsIgnoreCase("")){
			sbytePhoto3 = jsonObject.getString("Photo3");
			img3.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo3")));
			img3.setVisibility(View.VISIBLE);
			tviAddPhoto3.setClickable(false);
			tviAddPhoto3.setEnabled(false);
		}
		
		if(!jsonObject.getString("Photo4").equalsIgnoreCase("")){
			sbytePhoto4 = jsonObject.getString("Photo4");
			img4.setImageBitmap(objGeneral.StringToBitMap(jsonObject.getString("Photo4")));
			img4.setVisibility(View.VISIBLE);
			tviAddPhoto4.setClickable(false);
			tviAddPhoto4.setEnabled(false);
		}
		
	}






    /**
     * Fills the form from a stored record and disables each field that already has a value, so
     * only blanks stay editable. A missing key throws JSONException and stops the rest of the
     * load; onCreate catches and logs it.
     */
    public void setDataForUpdateRecords(JSONObject jsonResponse) throws JSONException {
        MutipickingID = jsonResponse.getString("MutipickingID");
        edtSurveyNumber.setText(jsonResponse.getString("SurveyNo"));
        // The survey number is locked only when the stored value is non-empty.
        if(!TextUtils.isEmpty(edtSurveyNumber.getText())){
            edtSurveyNumber.setEnabled(false);
        }
        edtVillage.setText(jsonResponse.getString("Village"));
        VillageCode = jsonResponse.getString("VillageCode");
        if (!VillageCode.equalsIgnoreCase("")){
        edtVillage.setEnabled(false);
        }
        edtNameOfFarmer.setText(jsonResponse.getString("FarmerName"));
        if (!jsonResponse.getString("FarmerName").equalsIgnoreCase("")){
        edtNameOfFarmer.setEnabled(false);
        }
        edtNameOfSeason.setText(jsonResponse.getString("SeasonName"));
        if (!jsonResponse.getString("SeasonName").equalsIgnoreCase("")){
        edtNameOfSeason.setEnabled(false);
        }
        if (!jsonResponse.getString("DateOfCutting").equalsIgnoreCase("")) {
            edtDateOfCutting.setText(jsonResponse.getString("DateOfCutting"));
            edtDateOfCutting.setEnabled(false);
            edtDateOfCutting.setClickable(false);
        }
        setOperationalSize(jsonResponse.getString("OperationalSize"));
        String cropName = jsonResponse.getString("NameOfTheCrop");
        edtNameOfTheCrop.setText(cropName);
        // setTreesState runs before the count is set, because hiding the row clears the count.
        setTreesState(cropName);
        edtTreesCount.setText(jsonResponse.getString("Trees"));

        // A stored 0 means no count, so the field stays editable.
        if (!jsonResponse.getString("Trees").equals("0")){
        edtTreesCount.setEnabled(false);
        }
        // The crop is locked only when a crop code was stored.
        CropNameCode = jsonResponse.getString("CropCode");
        if (!CropNameCode.equalsIgnoreCase("")){
            edtNameOfTheCrop.setEnabled(false);
        }

        edtSystemOfCultivation.setText(jsonResponse.getString("CultivationSystem"));
        if (!jsonResponse.getString("CultivationSystem").equalsIgnoreCase("")){
        edtSystemOfCultivation.setEnabled(false);
        }
        edtTypeOfTheVarietyOfCrop.setText(jsonResponse.getString("CropVarietyType"));
        if (!jsonResponse.getString("CropVarietyType").equalsIgnoreCase("")){
        edtTypeOfTheVarietyOfCrop.setEnabled(false);
        }
        edtCropStages.setText(jsonResponse.getString("pickingCount"));
        if (!jsonResponse.getString("pickingCount").equalsIgnoreCase("")){
        edtCropStages.setEnabled(false);
        }
        edtNameOfVariety.setText(jsonResponse.getString("VarietyName"));
        if (!jsonResponse.getString("VarietyName").equalsIgnoreCase("")){
        edtNameOfVariety.setEnabled(false);
        }
        edtSourcesOfSeed.setText(jsonResponse.getString("SeedSources"));
        if (!jsonResponse.getString("SeedSources").equalsIgnoreCase("")){
        edtSourcesOfSeed.setEnabled(false);
        }
        edtSeedUsedPerHectare.setText(jsonResponse.getString("SeedInHectare"));
        if (!jsonResponse.getString("SeedInHectare").equalsIgnoreCase("")){
        edtSeedUsedPerHectare.setEnabled(false);
        }
        // For Yes, the quantity is restored, and the radio group is locked once a quantity exists.
        // Any other answer checks No and hides the quantity.
        if(jsonResponse.getString("IsManureUsed").equalsIgnoreCase("Yes")){
            edtQuantityOfManure.setText(jsonResponse.getString("ManureQty"));
            if(!jsonResponse.getString("ManureQty").equalsIgnoreCase("")){
                edtQuantityOfManure.setEnabled(false);
            }


            if(!jsonResponse.getString("ManureQty").equalsIgnoreCase("")){
                for(int i = 0; i < radioWhetherManure.getChildCount(); i++) {

                    radioWhetherManure.getChildAt(i).setEnabled(false);
                }
            }


            edtQuantityOfManure.setVisibility(View.VISIBLE);
            linearLayoutQuantityOfManure.setVisibility(View.VISIBLE);
            radioWhetherManure.check(R.id.radioYesWhetherManure);
        }else{
            edtQuantityOfManure.setText("");
            edtQuantityOfManure.setVisibility(View.GONE);
            linearLayoutQuantityOfManure.setVisibility(View.GONE);
            radioWhetherManure.check(R.id.radioNoWhetherManure);
        }

        // The chemical fertiliser answer is restored by the same rules as manure.
        if(jsonResponse.getString("IsChecmicalFertilizerUsed").equalsIgnoreCase("Yes")){
            edtQuantityOfChemicalFertilizer.setText(jsonResponse.getString("ChecFertilizerQty"));
            if(!jsonResponse.getString("ChecFertilizerQty").equalsIgnoreCase("")){
                edtQuantityOfChemicalFertilizer.setEnabled(false);
            }

            if(!jsonResponse.getString("ChecFertilizerQty").equalsIgnoreCase("")){
                for(int i = 0; i < radioWhetherChemicalFertilizer.getChildCount(); i++) {
                    radioWhetherChemicalFertilizer.getChildAt(i).setEnabled(false);
                }
            }

            linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.VISIBLE);
            radioWhetherChemicalFertilizer.check(R.id.radioYesWhetherChemicalFertilizer);
        }else{
            edtQuantityOfChemicalFertilizer.setText("");
            linearLayoutQuantityOfChemicalFertilizer.setVisibility(View.GONE);
            radioWhetherChemicalFertilizer.check(R.id.radioNoWhetherChemicalFertilizer);
        }
        edtDateOfSowing.setText(jsonResponse.getString("TimeOfSowing"));
        if (!jsonResponse.getString("TimeOfSowing").equalsIgnoreCase("")){
        edtDateOfSowing.setEnabled(false);
        }
        edtTimeOfSowingOrTransplanting.setText(jsonResponse.getString("DateOfSowingTransplanting"));
        if (!jsonResponse.getString("DateOfSowingTransplanting").equalsIgnoreCase("")){
        edtTimeOfSowingOrTransplanting.setEnabled(false);
        }
        edtDateOfLikelyHarvest.setText(jsonResponse.getString("HarvestingDate"));
        if (!jsonResponse.getString("HarvestingDate").equalsIgnoreCase("")){
            edtDateOfLikelyHarvest.setEnabled(false);
        }

        // The setters split number§unit, lock the field when a number exists and select the stored
        // unit.
        setTotalAreaUnderCrop(jsonResponse.getString("TotalAreaOfCCE"));

        setLengthOfTheField(jsonResponse.getString("FieldLength"));
        setBreadthOfTheField(jsonResponse.getString("FieldBreadth"));
        setPairOfRandomNumberSelected(jsonResponse.getString("PairOfRandomNo"));

        // Setting the shape fires the shape watcher; the explicit call after it repeats the layout
        // step.
        edtShapeOfCCE.setText(jsonResponse.getString("ShapeOfCCE"));
        showSizeOfCCEAccordingToShape(edtShapeOfCCE.getText().toString().trim());
        if (!jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("")){
        edtShapeOfCCE.setEnabled(false);
        }

        // SizeOfCCE holds "§"-separated parts: size values followed by the unit
        if (!jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("Rectangle") &&
                !jsonResponse.getString("ShapeOfCCE").equalsIgnoreCase("Triangle") &&
                !FormUtils.isShapeTrapezium(jsonResponse.getString("ShapeOfCCE"))) {
            // Circle, Square and any other shape use the layout value§§unit, so part 2 is the
            // unit: 5§§Meter gives 5 and Meter. For §§, split returns no parts, so reading part 0
            // throws and is logged.
            try {
                edtSizeOfCCE.setText(jsonResponse.getString("SizeOfCCE").split("§")[0]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[0].equalsIgnoreCase("")) {
                    edtSizeOfCCE.setEnabled(false);
                    spinnerSizeOfCCE.setEnabled(false);
                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
            try {
                // .equals(null) is false for any String, so this branch runs whenever part 2
                // exists.
                if (!jsonResponse.getString("SizeOfCCE").split("§")[2].equals(null)) {
                    int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                    spinnerSizeOfCCE.setSelection(spinnerPosition);
                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
        }else {
            // Two-value shapes store height or length, then the second value, then either the unit
            // or, with four parts, the upper breadth and the unit.
            try{
                edtSizeOfCCE.setText(jsonResponse.getString("SizeOfCCE").split("§")[0]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[0].equalsIgnoreCase("")) {
                    edtSizeOfCCE.setEnabled(false);
                    spinnerSizeOfCCE.setEnabled(false);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }

            // Part 1 is the base, breadth or lower breadth, depending on the shape.
            try{
                edtSizeOfCCE1.setText(jsonResponse.getString("SizeOfCCE").split("§")[1]);
                if (!jsonResponse.getString("SizeOfCCE").split("§")[1].equalsIgnoreCase("")) {
                    edtSizeOfCCE1.setEnabled(false);
                    spinnerSizeOfCCE.setEnabled(false);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }

            try {
                Log.d("AddSite","setDataForUpdateRecords: "+jsonResponse.getString("SizeOfCCE"));
                if (!jsonResponse.getString("SizeOfCCE").split("§")[2].equals(null)) {
                    try{
                        // For 10§8§Meter, part 2 does not parse as an integer, so the catch uses
                        // it as the unit.
                        int upperBreadth = Integer.parseInt(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                        int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[3]);
                        spinnerSizeOfCCE.setSelection(spinnerPosition);

                        String upperBreadthUnit = jsonResponse.getString("SizeOfCCE").split("§")[3];
                        edtUpperBreadth.setText(String.valueOf(upperBreadth));
                        edtUpperBreadthUnit.setText(upperBreadthUnit);
                        edtUpperBreadth.setEnabled(false);
                        edtUpperBreadthUnit.setEnabled(false);
                    }catch (Exception e){
                        // third part is not a number: it is the unit
                        e.printStackTrace();
                        int spinnerPosition = spinnerSizeOfCCEArrayAdapter.getPosition(jsonResponse.getString("SizeOfCCE").split("§")[2]);
                        spinnerSizeOfCCE.setSelection(spinnerPosition);
                    }

                }
            }catch (ArrayIndexOutOfBoundsException e) {
                CrashUtils.logException(e);
            }
        }
        // Trapezium records also have an UpperBreadth column; 0 or blank leaves the field
        // editable.
        if (FormUtils.isShapeTrapezium(jsonResponse.getString("ShapeOfCCE"))){
            showTrapeziumFields();
            String upperBreadth = jsonResponse.getString("UpperBreadth");
            if (!upperBreadth.equals("0") && !upperBreadth.isEmpty()) {
                edtUpperBreadth.setText(jsonResponse.getString("UpperBreadth"));
                edtUpperBreadth.setEnabled(false);
                edtUpperBreadthUnit.setEnabled(false);
            }
        }
        edtGreenWeightOfTheProduce.setText(jsonResponse.getString("GreenWeightCCE"));
        if (!jsonResponse.getString("GreenWeightCCE").equalsIgnoreCase("")){
        edtGreenWeightOfTheProduce.setEnabled(false);
        }
        // Moisture is locked only for records that do not use the driage ratio.
        edtMoisturePercentageInTheProduce.setText(jsonResponse.getString("MoistureInCCE"));
        if (!jsonResponse.getString("MoistureInCCE").equalsIgnoreCase("")){
            if (!isDriage(jsonResponse)) {
                edtMoisturePercentageInTheProduce.setEnabled(false);
            }
        }
        // The dry-weight date is locked once stored, and its picker click is turned off.
        if (!jsonResponse.getString("DryWeightDate").equalsIgnoreCase("")) {
            edtDateOfTakingDryWeightOfTheProduce.setText(jsonResponse.getString("DryWeightDate"));
            edtDateOfTakingDryWeightOfTheProduce.setEnabled(false);
            edtDateOfTakingDryWeightOfTheProduce.setClickable(false);
        }
        if (!jsonResponse.getString("DryWeightCCE").equalsIgnoreCase("")) {
            edtDryWeightOfTheProduce.setText(jsonResponse.getString("DryWeightCCE"));
            if (!isDriage(jsonResponse)) {
                edtDryWeightOfTheProduce.setEnabled(false);
                edtDryWeightOfTheProduce.setClickable(false);
            }
        }

        edtNormalAverageYield.setText(jsonResponse.getString("NormalAverageCCE"));
        if (!jsonResponse.getString("NormalAverageCCE").equalsIgnoreCase("")){
        edtNormalAverageYield.setEnabled(false);
        }
        edtProductionObtainedThroughCCE.setText(jsonResponse.getString("CCEProduction"));
        if (!jsonResponse.getString("CCEProduction").equalsIgnoreCase("")){
        edtProductionObtainedThroughCCE.setEnabled(false);
        }
        edtRemarkAboutProductionObserved.setText(jsonResponse.getString("ProductionRemarks"));
        if (!jsonResponse.getString("ProductionRemarks").equalsIgnoreCase("")){
        edtRemarkAboutProductionObserved.setEnabled(false);
        }



        // Water source and its dependent row are restored together: only Irrigated shows and fills
        // the source.
        edtWaterSource.setText(jsonResponse.getString("IsFieldIrrigated"));
        if (!jsonResponse.getString("IsFieldIrrigated").equalsIgnoreCase("")){
        edtWaterSource.setEnabled(false);
        }
        if(jsonResponse.getString("IsFieldIrrigated").equalsIgnoreCase("Irrigated")){
            edtSourceOfIrrigation.setText(jsonResponse.getString("IrrigationSources"));
            if(!jsonResponse.getString("IrrigationSources").equalsIgnoreCase("")){
                edtSourceOfIrrigation.setEnabled(false);
            }
            relativeLayoutSourceOfIrrigation.setVisibility(View.VISIBLE);
        }else {
            edtSourceOfIrrigation.setText("");
            relativeLayoutSourceOfIrrigation.setVisibility(View.GONE);
        }
        edtLandType.setText(jsonResponse.getString("LandType"));
        if (!jsonResponse.getString("LandType").equalsIgnoreCase("")){
        edtLandType.setEnabled(false);
        }
        edtWeatherConditionDuringCropSeason.setText(jsonResponse.getString("WeatherCondition"));
        if (!jsonResponse.getString("WeatherCondition").equalsIgnoreCase("")){
        edtWeatherConditionDuringCropSeason.setEnabled(false);
        }
        edtExtentOfDamageByPestsOrAnyDisease.setText(jsonResponse.getString("DamageExtent"));
        if (!jsonResponse.getString("DamageExtent").equalsIgnoreCase("")){
        edtExtentOfDamageByPestsOrAnyDisease.setEnabled(false);
        }
        edtAnyStress.setText(jsonResponse.getString("AnyStress"));
        if (!jsonResponse.getString("AnyStress").equalsIgnoreCase("")){
        edtAnyStress.setEnabled(false);
        }
        edtAnyOtherInfo.setText(jsonResponse.getString("OtherInfo"));
        if (!jsonResponse.getString("OtherInfo").equalsIgnoreCase("")){
        edtAnyOtherInfo.setEnabled(false);
        }
        edtSupervisorName.setText(jsonResponse.getString("SupervisorName"));
        if (!jsonResponse.getString("SupervisorName").equalsIgnoreCase("")){
        edtSupervisorName.setEnabled(false);
        }
        // The mobile number is locked only when it is exactly 10 characters, so a short stored
        // number can be corrected.
        edtSupervisorMobileNumber.setText(jsonResponse.getString("SupervisorMobile"));
        if (!jsonResponse.getString("SupervisorMobile").equalsIgnoreCase("")) {
            if (jsonResponse.getString("SupervisorMobile").length() == 10) {
                edtSupervisorMobileNumber.setEnabled(false);
            }
        }
        edtSupervisorDesignation.setText(jsonResponse.getString("SupervisorDesignation"));
        if (!jsonResponse.getString("SupervisorDesignation").equalsIgnoreCase("")){
        edtSupervisorDesignation.setEnabled(false);
        }
    }


    /***
     *
     * @param jsonResponse
     * @return true if the record uses the driage ratio ("useDriageRatio" is "1")
     */
    private boolean isDriage(JSONObject jsonResponse) throws JSONException {
        return jsonResponse.getString("useDriageRatio").equals("1");
    }


    /**
     * Sets the size inputs for each shape: one field for Circle and Square, two for Triangle,
     * Rectangle and Trapezium, plus the upper-breadth row for Trapezium only. Names match ignoring
     * case, and unknown or empty shapes hide both fields and clear them.
     */
    public void showSizeOfCCEAccordingToShape(String shapeOfCCE) {
        if (shapeOfCCE.equalsIgnoreCase("Circle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            edtSizeOfCCE.setHint("Radius of CCE");
            hideTrapeziumFields();
        } else if (shapeOfCCE.equalsIgnoreCase("Square")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            edtSizeOfCCE.setHint("Side of CCE");
            hideTrapeziumFields();
        } else if (shapeOfCCE.equalsIgnoreCase("Triangle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            hideTrapeziumFields();
            edtSizeOfCCE.setHint("Height");
            edtSizeOfCCE1.setHint("Base");
        } else if (shapeOfCCE.equalsIgnoreCase("Rectangle")) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            hideTrapeziumFields();
            edtSizeOfCCE.setHint("Length");
            edtSizeOfCCE1.setHint("Breadth");
        } else if (FormUtils.isShapeTrapezium(shapeOfCCE)) {
            linearLayoutSizeofCCE.setVisibility(View.VISIBLE);
            linearLayoutSizeofCCEDivider.setVisibility(View.VISIBLE);
            edtSizeOfCCE1.setVisibility(View.VISIBLE);
            edtSizeOfCCE.setHint("Height");
            edtSizeOfCCE1.setHint("Lower Breadth");
            showTrapeziumFields();
        } else {
            linearLayoutSizeofCCE.setVisibility(View.GONE);
            linearLayoutSizeofCCEDivider.setVisibility(View.GONE);
            edtSizeOfCCE1.setVisibility(View.GONE);
            edtSizeOfCCE.setText(""); edtSizeOfCCE1.setText("");
        }
    }


    /**
     * Builds the stored size string from the shape. Circle or Square with 5 Meter gives 5§§Meter.
     * Triangle, Rectangle or Trapezium with 10, 8 and Meter gives 10§8§Meter. A blank first field
     * gives an empty string.
     */
    public String getSizeOfCCEAccordingToShape(String ShapeName) {
        String SizeOfCCEWithAdditionalParameter = "";
        if (ShapeName.equalsIgnoreCase("Circle")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Square")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Triangle")) {
            // The second value is included even when blank, for example 10§§Meter.
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (ShapeName.equalsIgnoreCase("Rectangle")) {
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else if (FormUtils.isShapeTrapezium(ShapeName)) {
            // A trapezium stores the same three parts; its upper breadth goes in a separate column
            // through getUpperBreadth.
            if (edtSizeOfCCE.getText().toString().trim().equalsIgnoreCase("")) {
                SizeOfCCEWithAdditionalParameter = "";
            } else {
                SizeOfCCEWithAdditionalParameter = edtSizeOfCCE.getText().toString().trim() + "§" + edtSizeOfCCE1.getText().toString().trim() + "§" + spinnerSizeOfCCE.getSelectedItem().toString();
            }
        } else {
            // An unknown shape returns §§ and clears both size fields.
            SizeOfCCEWithAdditionalParameter = "§§";
            edtSizeOfCCE.setText("");
            edtSizeOfCCE1.setText("");
        }
        return SizeOfCCEWithAdditionalParameter;
    }


    /**
     * Stores value§unit, for example 2.5§Hectares. A blank field gives an empty string even when a
     * unit is chosen.
     */
    public String getOperationalSize() {
        String OperationalSize = "";
        if (edtOperationalSize.getText().toString().trim().equalsIgnoreCase("")) {
            OperationalSize = "";
        } else {
            OperationalSize = edtOperationalSize.getText().toString().trim() + "§" + spinnerOperationalSize.getSelectedItem().toString();
        }
        return OperationalSize;
    }


    /**
     * Reverse of getOperationalSize: part 0 fills the field and locks it when non-empty, and part
     * 1 selects the unit. For an empty string, split gives one empty part, so reading part 1
     * throws and is logged.
     */
    public void setOperationalSize(String OpeartionalSize) {
        try {
            edtOperationalSize.setText(OpeartionalSize.split("§")[0]);
            if (!OpeartionalSize.split("§")[0].equalsIgnoreCase("")) {
                edtOperationalSize.setEnabled(false);
                spinnerOperationalSize.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
        try {
            // .equals(null) is false for any String, so the unit is selected whenever part 1
            // exists.
            if (!OpeartionalSize.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerOperationalSizeArrayAdapter.getPosition(OpeartionalSize.split("§")[1]);
                spinnerOperationalSize.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Same value§unit form as the operational size, using the total-area spinner.
     */
    public String getTotalAreaUnderCrop() {
        String TotalAreaUnderCrop = "";
        if (edtTotalAreaUnderCrop.getText().toString().trim().equalsIgnoreCase("")) {
            TotalAreaUnderCrop = "";
        } else {
            TotalAreaUnderCrop = edtTotalAreaUnderCrop.getText().toString().trim() + "§" + spinnerTotalArea.getSelectedItem().toString();
        }
        return TotalAreaUnderCrop;
    }


    /**
     * Same parsing and locking as setOperationalSize, for the total area.
     */
    public void setTotalAreaUnderCrop(String TotalAreaUnderCrop) {
        try {
            edtTotalAreaUnderCrop.setText(TotalAreaUnderCrop.split("§")[0]);
            if (!TotalAreaUnderCrop.split("§")[0].equalsIgnoreCase("")) {
                edtTotalAreaUnderCrop.setEnabled(false);
                spinnerTotalArea.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
        try {
            if (!TotalAreaUnderCrop.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerTotalAreaArrayAdapter.getPosition(TotalAreaUnderCrop.split("§")[1]);
                spinnerTotalArea.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Same value§unit form for the field length, with the SmallLength units.
     */
    public String getLengthOfTheField() {
        String LengthOfTheField = "";
        if (edtLengthOfTheFields.getText().toString().trim().equalsIgnoreCase("")) {
            LengthOfTheField = "";
        } else {
            LengthOfTheField = edtLengthOfTheFields.getText().toString().trim() + "§" + spinnerLengthOfTheFields.getSelectedItem().toString();
        }
        return LengthOfTheField;
    }


    /**
     * Same parsing and locking for the field length.
     */
    public void setLengthOfTheField(String LengthOfTheField) {
        try {
            edtLengthOfTheFields.setText(LengthOfTheField.split("§")[0]);
            if (!LengthOfTheField.split("§")[0].equalsIgnoreCase("")) {
                edtLengthOfTheFields.setEnabled(false);
                spinnerLengthOfTheFields.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
        try {
            if (!LengthOfTheField.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerLengthOfTheFieldsArrayAdapter.getPosition(LengthOfTheField.split("§")[1]);
                spinnerLengthOfTheFields.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Same value§unit form for the field breadth.
     */
    public String getBreadthOfTheField() {
        String BreadthOfTheField = "";
        if (edtBreadthOfTheField.getText().toString().trim().equalsIgnoreCase("")) {
            BreadthOfTheField = "";
        } else {
            BreadthOfTheField = edtBreadthOfTheField.getText().toString().trim() + "§" + spinnerBreadthOfTheField.getSelectedItem().toString();
        }
        return BreadthOfTheField;
    }


    /**
     * Same parsing and locking for the field breadth.
     */
    public void setBreadthOfTheField(String BreadthOfTheField) {
        try {
            edtBreadthOfTheField.setText(BreadthOfTheField.split("§")[0]);
            if (!BreadthOfTheField.split("§")[0].equalsIgnoreCase("")) {
                edtBreadthOfTheField.setEnabled(false);
                spinnerBreadthOfTheField.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
        try {
            if (!BreadthOfTheField.split("§")[1].equals(null)) {
                int spinnerPosition = spinnerBreadthOfTheFieldArrayAdapter.getPosition(BreadthOfTheField.split("§")[1]);
                spinnerBreadthOfTheField.setSelection(spinnerPosition);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Joins the pair as first§second, for example 3§7. A blank first value gives an empty string
     * even if the second is filled, a case the validations reject.
     */
    public String getPairOfRandomNumberSelected() {
        String PairOfRandomNumberSelected = "";
        if (edtPairOfRandomNumberSelected.getText().toString().trim().equalsIgnoreCase("")) {
            PairOfRandomNumberSelected = "";
        } else {
            PairOfRandomNumberSelected = edtPairOfRandomNumberSelected.getText().toString().trim() + "§" + edtPairOfRandomNumberSelected1.getText().toString().trim();
        }
        return PairOfRandomNumberSelected;
    }


    /**
     * Part 0 fills the first number and part 1 the second; each is locked when non-empty.
     */
    public void setPairOfRandomNumberSelected(String PairOfRandomNumberSelected) {
        try {
            edtPairOfRandomNumberSelected.setText(PairOfRandomNumberSelected.split("§")[0]);
            if (!PairOfRandomNumberSelected.split("§")[0].equalsIgnoreCase("")) {
                edtPairOfRandomNumberSelected.setEnabled(false);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
        try {
            if (!PairOfRandomNumberSelected.split("§")[1].equals(null)) {
                edtPairOfRandomNumberSelected1.setText(PairOfRandomNumberSelected.split("§")[1]);
                if (!PairOfRandomNumberSelected.split("§")[1].equalsIgnoreCase("")) {
                    edtPairOfRandomNumberSelected1.setEnabled(false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            CrashUtils.logException(e);
        }
    }


    /**
     * Shows a tooltip anchored beside the given view; the focus handlers use it to ask for a unit.
     */
    private void showToolTip(View spinner, @StringRes int id) {
        new SimpleTooltip.Builder(mContext)
                .anchorView(spinner)
                .text(id)
                .gravity(Gravity.START)
                .animated(true)
                .maxWidth(R.dimen.tool_tip_max_width)
                .build()
                .show();
    }


    /**
     * Accepts whole numbers from 1 to 9999; 0, 10000 and 12.5 fail.
     */
    private boolean isTreesValid(String trees) {
        try {
            int treesCount = Integer.parseInt(trees);
            return treesCount > 0 && treesCount <= 9999;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Flags the survey number as it is typed, using the same rule as isKhasraNumerValid.
     */
    @OnTextChanged(R.id.edtSurveyNumber)
    void onSurveyNoChanged(CharSequence text) {
        if (!isKhasraNumerValid(text.toString().trim())) {
            edtSurveyNumber.setError("Entered survey number is not of correct format, please update!");
            postEnable(edtSurveyNumber);
        }
    }


    /**
     * Re-enables the field 300 ms later through a new handler on the calling thread, so a flagged
     * field becomes editable even if loading disabled it.
     */
    private void postEnable(@NonNull final EditText editText) {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                editText.setEnabled(true);
            }
        };
        handler.postDelayed(runnable, 300);
    }


    /**
     * Empty text clears the error; any other invalid count is flagged.
     */
    @OnTextChanged(R.id.edtTreesCount)
    void onTreesChanged(CharSequence text) {
        if (text.length() == 0)
            edtTreesCount.setError(null);
        else if (!isTreesValid(text.toString())) {
            edtTreesCount.setError(getString(R.string.number_trees_warn));
            postEnable(edtTreesCount);
        }
    }


    /**
     * Empty text clears the error. Text that does not parse, or a value above MAX_AREA, shows the
     * area error.
     */
    @OnTextChanged(R.id.edtOperationalSize)
    void onAreaChanged(CharSequence text) {
        if (text.length() == 0)
            edtOperationalSize.setError(null);
        else {
            try {
                // Any value above MAX_AREA or text that does not parse is flagged. Values up to
                // MAX_AREA pass.
                float area = Float.parseFloat(text.toString());
                if (area > MAX_AREA)
                    showOperationalAreaError();
            } catch (Exception e) {
                showOperationalAreaError();
            }
        }
    }


    /**
     * Entering the total area needs the operational size first, then a chosen area unit. Otherwise
     * focus moves elsewhere and a toast or tooltip explains why.
     */
    @OnFocusChange(R.id.edtTotalAreaUnderCrop)
    void onCCeAreaFocusChanged(boolean hasFocus) {
        if (hasFocus && edtOperationalSize.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.input_operational_size_first, Toast.LENGTH_LONG).show();
            edtOperationalSize.requestFocus();
        } else if (hasFocus && spinnerTotalArea.getSelectedItemPosition() == 0) {
            showToolTip(spinnerTotalArea, R.string.select_area_unit_first);
            edtNameOfFarmer.requestFocus();
        }
    }


    /**
     * Focus moves to the farmer name until an operational-size unit is chosen.
     */
    @OnFocusChange(R.id.edtOperationalSize)
    void onOperationalAreaFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerOperationalSize.getSelectedItemPosition() == 0) {
            showToolTip(spinnerOperationalSize, R.string.select_area_unit_first);
            edtNameOfFarmer.requestFocus();
        }
    }


    /**
     * Length and breadth also require their units; focus moves to the random-number field until
     * one is chosen.
     */
    @OnFocusChange(R.id.edtLengthOfTheFields)
    void onLengthFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerLengthOfTheFields.getSelectedItemPosition() == 0) {
            showToolTip(spinnerLengthOfTheFields, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }


    @OnFocusChange(R.id.edtBreadthOfTheField)
    void onBreadthFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerBreadthOfTheField.getSelectedItemPosition() == 0) {
            showToolTip(spinnerBreadthOfTheField, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }


    /**
     * All three CCE size fields share the one CCE unit spinner.
     */
    @OnFocusChange({R.id.edtUpperBreadth, R.id.edtSizeOfCCE, R.id.edtSizeOfCCE1}
)
    void onSizeFocusChanged(boolean hasFocus) {
        if (hasFocus && spinnerSizeOfCCE.getSelectedItemPosition() == 0) {
            showToolTip(spinnerSizeOfCCE, R.string.select_area_unit_first);
            edtPairOfRandomNumberSelected.requestFocus();
        }
    }


    /**
     * Flags text that fails FormUtils.PERCENTAGE, or an area larger than the operational size. An
     * unparsable operational size also triggers the area error.
     */
    @OnTextChanged(R.id.edtTotalAreaUnderCrop)
    void onCCEAreaChanged(CharSequence text) {
        if (text.length() == 0)
            edtTotalAreaUnderCrop.setError(null);
        else {
            if (!FormUtils.PERCENTAGE.matcher(text).matches()) {
                edtTotalAreaUnderCrop.setError(getString(R.string.invalid_cce_area));
                postEnable(edtTotalAreaUnderCrop);
            }
            try {
                float cceArea = Float.parseFloat(text.toString());
                float operationalSize = Float.parseFloat(edtOperationalSize.getText().toString());
                if (cceArea > operationalSize) {
                    throw new Exception();
                }
            } catch (Exception e) {
                edtTotalAreaUnderCrop.setError(getString(R.string.error_cce_area));
                postEnable(edtTotalAreaUnderCrop);
            }
        }
    }


    /**
     * Seed, manure, fertiliser, size and yield fields are flagged as typed against FLOAT_10_5,
     * matching the checks in checkCommonValidations.
     */
    @OnTextChanged(R.id.edtSeedUsedPerHectare)
    void onSeedUsedChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSeedUsedPerHectare.setError(getString(R.string.invalid_seeds));
            postEnable(edtSeedUsedPerHectare);
        }
    }


    /**
     * Manure quantity uses the seed rule.
     */
    @OnTextChanged(R.id.edtQuantityOfManure)
    void onQuantityOfManureChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtQuantityOfManure.setError(getString(R.string.invalid_manure));
            postEnable(edtQuantityOfManure);
        }
    }


    /**
     * Fertiliser quantity uses the same rule.
     */
    @OnTextChanged(R.id.edtQuantityOfChemicalFertilizer)
    void onQuantityOfChemicalFertilizerChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtQuantityOfChemicalFertilizer.setError(getString(R.string.invalid_fertilizer));
            postEnable(edtQuantityOfChemicalFertilizer);
        }
    }


    /**
     * The damage extent is flagged when FormUtils.isValidPercentage rejects it.
     */
    @OnTextChanged(R.id.edtExtentOfDamageByPestsOrAnyDisease)
    void onDamageChanged(CharSequence text) {
        try {
            if (!FormUtils.isValidPercentage(text.toString())) throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
            edtExtentOfDamageByPestsOrAnyDisease.setError(getString(R.string.damage_error));
            postEnable(edtExtentOfDamageByPestsOrAnyDisease);
        }
    }


    /**
     * First CCE size value, checked as typed.
     */
    @OnTextChanged(R.id.edtSizeOfCCE)
    void onSize1ofCCEChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSizeOfCCE.setError(getString(R.string.invalid_size));
            postEnable(edtSizeOfCCE);
        }
    }


    /**
     * Upper breadth, checked as typed.
     */
    @OnTextChanged(R.id.edtUpperBreadth)
    void onUpperBreadthChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtUpperBreadth.setError(getString(R.string.invalid_size));
            postEnable(edtUpperBreadth);
        }
    }


    /**
     * Second CCE size value, checked as typed.
     */
    @OnTextChanged(R.id.edtSizeOfCCE1)
    void onSize2ofCCEChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtSizeOfCCE1.setError(getString(R.string.invalid_size));
            postEnable(edtSizeOfCCE1);
        }
    }


    /**
     * Unlike breadth, an empty length is flagged too, because parsing empty text throws.
     */
    @OnTextChanged(R.id.edtLengthOfTheFields)
    void onLengthChanged(CharSequence text) {
        try {
            int value = Integer.parseInt(text.toString());
            if (value > MAX_LENGTH_BREADTH) throw new Exception();
        } catch (Exception e) {
            edtLengthOfTheFields.setError(getString(R.string.invalid_length, MAX_LENGTH_BREADTH));
            postEnable(edtLengthOfTheFields);
        }
    }


    /**
     * An empty breadth clears the error; otherwise it must be a whole number up to
     * MAX_LENGTH_BREADTH.
     */
    @OnTextChanged(R.id.edtBreadthOfTheField)
    void onBreadthChanged(CharSequence text) {
        if (text.length() == 0)
            edtBreadthOfTheField.setError(null);
        else {
            try {
                int value = Integer.parseInt(text.toString());
                if (value > MAX_LENGTH_BREADTH) throw new Exception();
            } catch (Exception e) {
                edtBreadthOfTheField.setError(getString(R.string.invalid_breadth, MAX_LENGTH_BREADTH));
                postEnable(edtBreadthOfTheField);
            }
        }
    }


    /**
     * Handles dry weights typed in the single field or in the last stage row. A dry weight
     * computed from moisture sets the skip flag and is ignored once.
     */
    @OnTextChanged(R.id.edtDryWeightOfTheProduce)
    void onDryWeightChanged(CharSequence weight) {
        if (shouldSkipDryWeightChange) {
            shouldSkipDryWeightChange = false;
        } else {
            handleDryWeightChange(weight);
            // Without driage, the wet weight text is parsed again, refreshing wetWeight, and
            // moisture is recomputed from it.
            if (!isDriageEnabled()) {
                if (!isMultiPicking()) {
                    handleWetWeightChange(edtGreenWeightOfTheProduce.getText().toString().trim());
                } else {
                    // Multi picking: use the wet weight of the last picking stage.
                    try {
                        CropPickingStageViewHolder cropPickingStageViewHolder = getLastCropStageViewHolder();
                        handleWetWeightChange(cropPickingStageViewHolder.etWetWeight.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashUtils.logException(e);
                    }
                }
            }
        }
    }


    /**
     * Without driage, a new wet weight clears moisture and dry weight. Clearing the dry weight
     * runs onDryWeightChanged with empty text, which resets dryWeight to 0.
     */
    @OnTextChanged(R.id.edtGreenWeightOfTheProduce)
    void onWetWeightChanged(CharSequence weight) {
        handleWetWeightChange(weight);
        if (!isDriageEnabled()) {
            clearMoisture();
            clearDryWeight();
        }
    }


    /**
     * A valid percentage recomputes the dry weight from the wet weight: wet 500 and moisture 20
     * give 500 × 80 / 100 = 400. Empty text only clears the error.
     */
    @OnTextChanged(R.id.edtMoisturePercentageInTheProduce)
    void onMoistureChanged(CharSequence moisture) {
        if (moisture.length() == 0)
            hideMoistureError();
        else {
            try {
                if (!FormUtils.isValidPercentage(moisture.toString())) throw new Exception();
                float moistureVal = Float.parseFloat(moisture.toString());
                updateDryWeightBasedOnMoisture(moistureVal);
            } catch (Exception e) {
                e.printStackTrace();
                showMoistureError();
            }
        }
    }


    /**
     * Normal average yield must match FLOAT_10_5.
     */
    @OnTextChanged(R.id.edtNormalAverageYield)
    void onAvgYieldChanged(CharSequence text) {
        if (!FLOAT_10_5.matcher(text).matches()) {
            edtNormalAverageYield.setError(getString(R.string.invalid_avg_yield));
            postEnable(edtNormalAverageYield);
        }
    }


    /**
     * The format is checked only once 10 characters have been typed.
     */
    @OnTextChanged(R.id.edtSupervisorMobileNumber)
    void onSupervisorMobileNumberChanged(CharSequence mobileNumber) {
        if (mobileNumber.length() == 10 && !FormUtils.isValidPhone(mobileNumber))
            showMobileError();
    }


    /**
     * A ratio written by setDriage is skipped once; typed ratios recompute the dry weight.
     */
    @OnTextChanged(R.id.edtDriageRatio)
    void onDriageChanged(CharSequence driage) {
        if (shouldSkipDriageChanged) {
            shouldSkipDriageChanged = false;
        } else {
            handleDriageChanged(driage);
        }
    }


    /**
     * Checking the box shows the ratio row, derives the dry weight from the ratio, disables
     * moisture, makes dry weight non-focusable and clears moisture. Unchecking reverses the
     * enabling; the dry weight is cleared either way.
     */
    @OnCheckedChanged(R.id.checkbox_use_driage_ratio)
    void onDriageCheckedChanged(boolean isChecked) {
        clearDryWeight();
        if (isChecked) {
            llDriageRatio.setVisibility(View.VISIBLE);
            updateDryWeightBasedOnDriageRatio();
            updateMoistureEnabled(false);
            setDryWeightFocusable(false);
            clearMoisture();
        } else {
            llDriageRatio.setVisibility(View.GONE);
            updateMoistureEnabled(true);
            setDryWeightFocusable(true);
        }
    }


    /**
     * Clears both the text and the parsed value.
     */
    private void clearDryWeight() {
        setDryWeight(null);
        dryWeight = 0;
    }


    private void showMobileError() {
        edtSupervisorMobileNumber.setError(getString(R.string.invalid_mobile));
        postEnable(edtSupervisorMobileNumber);
    }


    /**
     * Parses the dry weight into dryWeight and recomputes moisture when it does not exceed the wet
     * weight. With wet 500, a dry weight of 600 shows the error and resets dryWeight to 0; blank
     * text fails to parse and also resets it.
     */
    private void handleDryWeightChange(CharSequence s) {
        try {
            if (!DIGITS_6.matcher(s).matches()) {
                clearMoisture();
                dryWeight = 0;
                invalidDryWeightError();
            } else {
                try {
                    dryWeight = Float.parseFloat(s.toString());
                    if (dryWeight > wetWeight) {
                        showDryWeightError();
                        throw new Exception();
                    } else {
                        hideDryWeightError();
                    }
                    updateMoisture();
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                    dryWeight = 0;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }




    /**
     * Driage is the dry weight as a percent of the wet weight: 400 of 500 gives 80.0. setDriage
     * keeps this text change from being treated as input.
     */
    private void updateDriage() {
        float driage = dryWeight * 100 / wetWeight;
        setDriage(String.valueOf(driage));
    }


    /**
     * Accepts values greater than 0 and up to 100; 0 and 100.5 fail.
     */
    private boolean isDriageRatioValid(CharSequence s) {
        try {
            Float value = Float.parseFloat(s.toString());
            if (value > 0 && value <= 100) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * A valid ratio is stored and applied to the wet weight; an invalid one flags the field and
     * clears the dry weight.
     */
    private void handleDriageChanged(CharSequence s) {
        if (!isDriageRatioValid(s)) {
            invalidDriageError();
            clearDryWeight();
            driageRatio = 0;
        } else {
            try {
                driageRatio = Float.parseFloat(s.toString());
                updateDryWeightBasedOnDriageRatio();
            } catch (Exception e) {
                e.printStackTrace();
                clearDryWeight();
                driageRatio = 0;
            }
        }
    }


    /**
     * Dry weight is wet weight times the ratio over 100: wet 500 and ratio 80 give 400. A zero
     * ratio or wet weight clears it. formatInt formats the result.
     */
    private void updateDryWeightBasedOnDriageRatio() {
        if (driageRatio == 0) {
            clearDryWeight();
        } else if (wetWeight == 0) {
            clearDryWeight();
        } else {
            try {
                float dw = (wetWeight * driageRatio) / 100;
                setDryWeight(FormUtils.formatInt(dw));
            } catch (Exception e) {
                e.printStackTrace();
                clearMoisture();
            }
        }
    }


    /**
     * Dry weight is wet × (100 − moisture) / 100. Moisture 0 or wet 0 clears it.
     */
    private void updateDryWeightBasedOnMoisture(float moisturePercentage) {
        if (moisturePercentage == 0) {
            clearDryWeight();
        } else if (wetWeight == 0) {
            clearDryWeight();
        } else {
            try {
                float dw = (wetWeight * (100 - moisturePercentage)) / 100;
                // the dry weight text set below is computed, not typed by the user
                shouldSkipDryWeightChange = true;
                setDryWeight(FormUtils.formatInt(dw));
            } catch (Exception e) {
                e.printStackTrace();
                clearMoisture();
            }
        }
    }



    /**
     * Flags the ratio and re-enables the field after a short delay.
     */
    private void invalidDriageError() {
        edtDriageRatio.setError(getString(R.string.invalid_driage_ratio));
        postEnable(edtDriageRatio);
    }



    /**
     * Parses the wet weight. Invalid or unparsable text zeroes it and clears moisture, and the dry
     * weight too when driage is on. A valid value recomputes moisture and, with driage, the dry
     * weight.
     */
    private void handleWetWeightChange(CharSequence s) {
        try {
            if (!DIGITS_6.matcher(s).matches()) {
                clearMoisture();
                wetWeight = 0;
                invalidWetWeightError();
                if (isDriageEnabled()) {
                    clearDryWeight();
                }
            } else {
                try {
                    wetWeight = Float.parseFloat(s.toString());
                    updateMoisture();
                    if (isDriageEnabled()) {
                        updateDryWeightBasedOnDriageRatio();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                    if (isDriageEnabled()) {
                        clearDryWeight();
                    }
                    wetWeight = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
    }


    /**
     * The driage checkbox decides which chain runs: the ratio when checked, moisture otherwise.
     */
    private boolean isDriageEnabled() {
        return cbDriageRatio.isChecked();
    }


    /**
     * Like the other error helpers, targets the single field or, with stages, the last stage row,
     * then re-enables it with postEnable.
     */
    public void showMoistureError() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setError(getString(R.string.moisture_error));
            postEnable(edtMoisturePercentageInTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setError(getString(R.string.moisture_error));
                postEnable(vh.etMoisture);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Flags a dry weight that fails DIGITS_6.
     */
    private void invalidDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(getString(R.string.invalid_dry_weight));
            postEnable(edtDryWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(getString(R.string.invalid_dry_weight));
                postEnable(vh.etDryWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }



    /**
     * Flags a wet weight that fails DIGITS_6.
     */
    private void invalidWetWeightError() {
        if (!isMultiPicking()) {
            edtGreenWeightOfTheProduce.setError(getString(R.string.invalid_wet_weight));
            postEnable(edtGreenWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etWetWeight.setError(getString(R.string.invalid_wet_weight));
                postEnable(vh.etWetWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Clears the moisture error on the same target.
     */
    public void hideMoistureError() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setError(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * With stages, a read-only row's moisture is left untouched.
     */
    private void clearMoisture() {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setText(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                if (vh.isEditable()) vh.etMoisture.setText(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Moisture is (wet − dry) / wet × 100, so wet 500 and dry 400 give 20. It runs only without
     * driage; a zero in either weight clears moisture.
     */
    private void updateMoisture() {
        if (!isDriageEnabled()) {
            if (dryWeight == 0) {
                clearMoisture();
            } else if (wetWeight == 0) {
                clearMoisture();
            } else {
                try {
                    float moisture = ((wetWeight - dryWeight) / wetWeight) * 100;
                    updateMoisture(moisture);
                } catch (Exception e) {
                    e.printStackTrace();
                    clearMoisture();
                }
            }
        }
    }


    /**
     * Writes the moisture formatted by FormUtils.formatFloat4; this write fires onMoistureChanged
     * for the single field or the stage watcher.
     */
    private void updateMoisture(float value) {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setText(FormUtils.formatFloat4(value));
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setText(FormUtils.formatFloat4(value));
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * The driage checkbox uses this to lock moisture while the ratio drives the dry weight.
     */
    private void updateMoistureEnabled(boolean value) {
        if (!isMultiPicking()) {
            edtMoisturePercentageInTheProduce.setEnabled(value);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etMoisture.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Focusable settings are switched instead of enabled, so the dry weight keeps its displayed
     * value while it cannot be typed in.
     */
    private void setDryWeightFocusable(boolean value) {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setFocusable(value);
            edtDryWeightOfTheProduce.setFocusableInTouchMode(value);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setFocusable(value);
                vh.etDryWeight.setFocusableInTouchMode(value);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Flags the operational size with the MAX_AREA limit in the message.
     */
    private void showOperationalAreaError() {
        edtOperationalSize.setError(getString(R.string.area_error, MAX_AREA));
        postEnable(edtOperationalSize);
    }


    /**
     * Shown when the dry weight exceeds the wet weight.
     */
    public void showDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(getString(R.string.error_dry_weight));
            postEnable(edtDryWeightOfTheProduce);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(getString(R.string.error_dry_weight));
                postEnable(vh.etDryWeight);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Clears that error once the dry weight is no greater than the wet weight.
     */
    public void hideDryWeightError() {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setError(null);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Reads the single-picking field or, when stages exist, the last stage row; if that row cannot
     * be read, the error is logged and an empty string is returned.
     */
    private String getCuttingDate() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDateOfCutting.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDateOfPicking.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }


    /**
     * Same source rule for the wet weight.
     */
    private String getWetWeight() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtGreenWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etWetWeight.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }


    /**
     * Same source rule for the dry weight.
     */
    private String getDryWeight() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDryWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDryWeight.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }


    /**
     * Moves the cursor to the end of the new text; null clears the field and puts the cursor at 0.
     */
    public void setDryWeight(String value) {
        if (!isMultiPicking()) {
            edtDryWeightOfTheProduce.setText(value);
            edtDryWeightOfTheProduce.setSelection(value != null ? value.length() : 0);
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                vh.etDryWeight.setText(value);
                vh.etDryWeight.setSelection(value != null ? value.length() : 0);
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
    }


    /**
     * Same source rule for the moisture.
     */
    private String getMoisture() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtMoisturePercentageInTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etMoisture.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }


    /**
     * Same source rule for the dry-weight date.
     */
    private String getDryWeightDate() {
        String value = "";
        if (!isMultiPicking()) {
            value = edtDateOfTakingDryWeightOfTheProduce.getText().toString().trim();
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.etDryWeightDate.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
            }
        }
        return value;
    }


    /**
     * Returns 0 for single picking, the last row's stage number when stages exist, and -1 if that
     * row cannot be read.
     */
    private int getStage() {
        int value = 0;
        if (!isMultiPicking()) {
            value = 0;
        } else {
            try {
                CropPickingStageViewHolder vh = getLastCropStageViewHolder();
                value = vh.getStage();
            } catch (Exception e) {
                e.printStackTrace();
                CrashUtils.logException(e);
                value = -1;
            }
        }
        return value;
    }


    /**
     * Receives clicks from the stage rows' date fields. Both handlers work on the last stage row,
     * where the editable row is added.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_date_of_picking:
                handleCuttingDateClicked();
                break;
            case R.id.et_dry_weight_date:
                try {
                    handleDryWeightDateClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashUtils.logException(e);
                }
                break;
        }
    }


    /**
     * Returns 0 when the picking count is blank or not a number.
     */
    public int getPickingCount() {
        int pickingCount = 0;
        try {
            pickingCount = Integer.parseInt(edtCropStages.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return pickingCount;
    }


    /**
     * Returns 0 when the tree count is blank, for example after a non-banana crop cleared it.
     */
    public int getTrees() {
        int tree = 0;
        try {
            tree = Integer.parseInt(edtTreesCount.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return tree;
    }


    /**
     * Non-trapezium shapes return 0; an unparsable upper breadth also leaves 0.
     */
    public float getUpperBreadth() {
        float ret = 0.0f;
        try {
            if (isShapeTrapezium()) {
                ret = Float.parseFloat(edtUpperBreadth.getText().toString().trim());
            } else {
                ret = 0.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtils.logException(e);
        }
        return ret;
    }


    /**
     * Sets the skip flag first, so onDriageChanged ignores this write.
     */
    public void setDriage(String driage) {
        shouldSkipDriageChanged = true;
        edtDriageRatio.setText(driage);
    }
}
