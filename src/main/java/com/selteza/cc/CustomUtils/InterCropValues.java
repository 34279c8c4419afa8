/*
 * Holds the entries of a two-crop form as process-wide static strings: shared location, farmer and
 * supervisor fields, one block per crop with the second crop's names ending in 2, eight photo
 * slots and two user IDs. The getters and setters are instance methods, yet each reads or writes a
 * static field, so every instance and any direct InterCropValues.Field access see the same value.
 * Each field starts as an empty string and holds its last assigned value until reassigned, so one
 * entry's data remains visible to the next unless every field is written again.
 */
package com.selteza.cc.CustomUtils;

/**
 * No explicit constructor and no instance fields; an instance is only a handle for calling the
 * accessors, and two instances never hold different values.
 */
public class InterCropValues {
    //Global
    public static String SurveyNo = "";
    /**
     * State, District, Block, Village and GramPanchayat each pair with a Code field; only the Code
     * fields have accessors, so the names are read and written solely as static fields.
     */
    public static String State = "";
    public static String StateCode = "";
    public static String District = "";
    public static String DistrictCode = "";
    public static String Block = "";
    public static String BlockCode = "";
    public static String Village = "";
    public static String VillageCode = "";
    public static String GramPanchayat = "";
    public static String GramPanchayatCode = "";
    /**
     * FarmerName and Intercropping have accessor pairs and are kept exactly as passed, with no
     * trimming, case change or checks.
     */
    public static String FarmerName = "";
    public static String Intercropping = "";
    /**
     * Shares are text; checked with FormUtils.isValidPercentage, "60.5" passes and "120" fails,
     * and nothing here makes the two shares sum to 100.
     */
    public static String PercentCrop1 = "";
    public static String PercentCrop2 = "";
    /**
     * SupervisorName and SupervisorMobile have no accessors; FormUtils.isValidPhone would accept a
     * mobile of ten digits starting with 7, 8 or 9.
     */
    public static String SupervisorName = "";
    public static String SupervisorMobile = "";
    //Crop 1
    public static String CropCode = "";
    /**
     * CropName has no accessors; FormUtils.isCropBanana and isCropPotato compare such a name
     * ignoring case, so "banana" and "BANANA" both match.
     */
    public static String CropName = "";
    public static String OperationalSize = "";
    public static String CultivationSystem = "";
    public static String CropVarietyType = "";
    public static String VarietyName = "";
    public static String SeedSources = "";
    /**
     * Seed, manure and fertilizer amounts are text, so arithmetic needs parsing, e.g.
     * Float.parseFloat("12.5") yields 12.5f and non-numeric text throws NumberFormatException.
     */
    public static String SeedInHectare = "";
    /**
     * IsManureUsed, IsChecmicalFertilizerUsed and IsFieldIrrigated are strings, not booleans, so
     * reading them means comparing text.
     */
    public static String IsManureUsed = "";
    public static String ManureQty = "";
    public static String IsChecmicalFertilizerUsed = "";
    public static String ChecFertilizerQty = "";
    public static String TimeOfSowing = "";
    /**
     * DateOfSowingTransplanting has no accessors, and like every date field here it is plain text
     * with no format enforced.
     */
    public static String DateOfSowingTransplanting = "";
    public static String HarvestingDate = "";
    public static String TotalAreaOfCCE = "";
    /**
     * Length and breadth are stored separately; nothing in this class multiplies them into
     * TotalAreaOfCCE or SizeOfCCE, which are set on their own.
     */
    public static String FieldLength = "";
    public static String FieldBreadth = "";
    public static String PairOfRandomNo = "";
    public static String GreenWeightCCE = "";
    public static String MoistureInCCE = "";
    public static String DryWeightDate = "";
    public static String DryWeightCCE = "";
    public static String NormalAverageCCE = "";
    public static String CCEProduction = "";
    public static String ProductionRemarks = "";
    public static String IsFieldIrrigated = "";
    public static String IrrigationSources = "";
    public static String LandType = "";
    public static String WeatherCondition = "";
    public static String DamageExtent = "";
    /**
     * SeasonName has no accessors and is reached only as a static field.
     */
    public static String SeasonName = "";
    /**
     * FormUtils.isShapeTrapezium takes a value like this one and returns false for null because it
     * calls equalsIgnoreCase on the literal.
     */
    public static String ShapeOfCCE = "";
    public static String OtherInfo = "";
    /**
     * Coordinates are text; numeric use needs Double.parseDouble, and FormUtils.formatDouble4
     * would render 18.520430 as "18.5204" in an English locale.
     */
    public static String Latitude = "";
    public static String Longitude = "";
    public static String AnyStress = "";
    public static String DateOfCutting = "";
    public static String SizeOfCCE = "";
    //Crop 2
    public static String CropCode2 = "";
    /**
     * The crop 2 block mirrors crop 1 field for field with a 2 suffix; as in crop 1, CropName2,
     * DateOfSowingTransplanting2 and SeasonName2 have no accessors.
     */
    public static String CropName2 = "";
    public static String OperationalSize2 = "";
    public static String CultivationSystem2 = "";
    public static String CropVarietyType2 = "";
    public static String VarietyName2 = "";
    public static String SeedSources2 = "";
    public static String SeedInHectare2 = "";
    public static String IsManureUsed2 = "";
    public static String ManureQty2 = "";
    public static String IsChecmicalFertilizerUsed2 = "";
    public static String ChecFertilizerQty2 = "";
    public static String TimeOfSowing2 = "";
    public static String DateOfSowingTransplanting2 = "";
    public static String HarvestingDate2 = "";
    public static String TotalAreaOfCCE2 = "";
    public static String FieldLength2 = "";
    public static String FieldBreadth2 = "";
    public static String PairOfRandomNo2 = "";
    public static String GreenWeightCCE2 = "";
    public static String MoistureInCCE2 = "";
    public static String DryWeightDate2 = "";
    public static String DryWeightCCE2 = "";
    public static String NormalAverageCCE2 = "";
    public static String CCEProduction2 = "";
    public static String ProductionRemarks2 = "";
    public static String IsFieldIrrigated2 = "";
    public static String IrrigationSources2 = "";
    public static String LandType2 = "";
    public static String WeatherCondition2 = "";
    public static String DamageExtent2 = "";
    public static String SeasonName2 = "";
    public static String ShapeOfCCE2 = "";
    public static String OtherInfo2 = "";
    public static String Latitude2 = "";
    public static String Longitude2 = "";
    public static String AnyStress2 = "";
    public static String DateOfCutting2 = "";
    public static String SizeOfCCE2 = "";
    //Photo
    public static String Photo1 = "";
    /**
     * Photo1 to Photo4 and Photo11 to Photo14 are eight independent slots with accessor pairs;
     * nothing here links a slot to a crop or clears it after use.
     */
    public static String Photo2 = "";
    public static String Photo3 = "";
    public static String Photo4 = "";
    public static String Photo11 = "";
    public static String Photo12 = "";
    public static String Photo13 = "";
    public static String Photo14 = "";
    //User
    public static String UserID = "";
    /**
     * UserID here is a separate static field from CommonValues.UserID, so setting one leaves the
     * other unchanged; UserID2 is a third independent value.
     */
    public static String UserID2 = "";

    /**
     * Reading through an instance gives the static value, so new InterCropValues().getSurveyNo()
     * equals InterCropValues.SurveyNo at any moment.
     */
    public String getSurveyNo() {
        return SurveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        // The this. qualifier still resolves to the static field, so a value set through one
        // instance is seen through every other.
        this.SurveyNo = surveyNo;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        // Only the code changes; State keeps whatever value it had, since no accessor writes it.
        this.StateCode = stateCode;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        // Likewise only DistrictCode changes; District is untouched.
        this.DistrictCode = districtCode;
    }

    public String getBlockCode() {
        return BlockCode;
    }

    public void setBlockCode(String blockCode) {
        // Only BlockCode changes; Block is written solely by direct static access.
        this.BlockCode = blockCode;
    }

    public String getVillageCode() {
        return VillageCode;
    }

    public void setVillageCode(String villageCode) {
        // Only VillageCode changes; Village keeps its earlier value.
        this.VillageCode = villageCode;
    }

    public String getGramPanchayatCode() {
        return GramPanchayatCode;
    }

    public void setGramPanchayatCode(String gramPanchayatCode) {
        // Only GramPanchayatCode changes; GramPanchayat keeps its earlier value.
        this.GramPanchayatCode = gramPanchayatCode;
    }

    public String getCropCode() {
        return CropCode;
    }

    public void setCropCode(String cropCode) {
        // Changes crop 1's code only; CropCode2 and CropName are separate fields and keep their
        // values.
        this.CropCode = cropCode;
    }

    public String getFarmerName() {
        return FarmerName;
    }

    public void setFarmerName(String farmerName) {
        // Stored as given; passing null makes getFarmerName return null rather than the initial
        // empty string.
        this.FarmerName = farmerName;
    }

    public String getOperationalSize() {
        return OperationalSize;
    }

    public void setOperationalSize(String operationalSize) {
        // Operational size stays text, so a value such as "2.5" is stored as those three
        // characters, not as a number.
        this.OperationalSize = operationalSize;
    }

    public String getCultivationSystem() {
        return CultivationSystem;
    }

    public void setCultivationSystem(String cultivationSystem) {
        this.CultivationSystem = cultivationSystem;
    }

    public String getCropVarietyType() {
        return CropVarietyType;
    }

    public void setCropVarietyType(String cropVarietyType) {
        this.CropVarietyType = cropVarietyType;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        this.VarietyName = varietyName;
    }

    public String getSeedSources() {
        return SeedSources;
    }

    public void setSeedSources(String seedSources) {
        this.SeedSources = seedSources;
    }

    public String getSeedInHectare() {
        return SeedInHectare;
    }

    public void setSeedInHectare(String seedInHectare) {
        this.SeedInHectare = seedInHectare;
    }

    public String getIsManureUsed() {
        return IsManureUsed;
    }

    public void setIsManureUsed(String isManureUsed) {
        // Written without this., yet it targets the same static field as the setters that use
        // this.
        IsManureUsed = isManureUsed;
    }

    public String getManureQty() {
        return ManureQty;
    }

    public void setManureQty(String manureQty) {
        // Independent of IsManureUsed; storing a quantity does not set the flag, and clearing the
        // flag does not clear the quantity.
        this.ManureQty = manureQty;
    }

    public String getIsChecmicalFertilizerUsed() {
        return IsChecmicalFertilizerUsed;
    }

    public void setIsChecmicalFertilizerUsed(String isChecmicalFertilizerUsed) {
        // Same unqualified form as setIsManureUsed, with the same effect on the static field.
        IsChecmicalFertilizerUsed = isChecmicalFertilizerUsed;
    }

    public String getChecFertilizerQty() {
        return ChecFertilizerQty;
    }

    public void setChecFertilizerQty(String checFertilizerQty) {
        this.ChecFertilizerQty = checFertilizerQty;
    }

    public String getTimeOfSowing() {
        return TimeOfSowing;
    }

    public void setTimeOfSowing(String timeOfSowing) {
        this.TimeOfSowing = timeOfSowing;
    }

    public String getHarvestingDate() {
        return HarvestingDate;
    }

    public void setHarvestingDate(String harvestingDate) {
        // The date is kept as text without parsing, so any format the caller passes is stored
        // unchanged.
        this.HarvestingDate = harvestingDate;
    }

    public String getTotalAreaOfCCE() {
        return TotalAreaOfCCE;
    }

    public void setTotalAreaOfCCE(String totalAreaOfCCE) {
        // Area is stored as given and is not recomputed from FieldLength and FieldBreadth.
        this.TotalAreaOfCCE = totalAreaOfCCE;
    }

    public String getFieldLength() {
        return FieldLength;
    }

    public void setFieldLength(String fieldLength) {
        this.FieldLength = fieldLength;
    }

    public String getFieldBreadth() {
        return FieldBreadth;
    }

    public void setFieldBreadth(String fieldBreadth) {
        this.FieldBreadth = fieldBreadth;
    }

    public String getPairOfRandomNo() {
        return PairOfRandomNo;
    }

    public void setPairOfRandomNo(String pairOfRandomNo) {
        // One string holds the whole pair, so the separator between the two numbers is whatever
        // the caller wrote.
        this.PairOfRandomNo = pairOfRandomNo;
    }

    public String getGreenWeightCCE() {
        return GreenWeightCCE;
    }

    public void setGreenWeightCCE(String greenWeightCCE) {
        // Green weight text is stored unchanged; no link to DryWeightCCE or MoistureInCCE is kept
        // here.
        this.GreenWeightCCE = greenWeightCCE;
    }

    public String getMoistureInCCE() {
        return MoistureInCCE;
    }

    public void setMoistureInCCE(String moistureInCCE) {
        this.MoistureInCCE = moistureInCCE;
    }

    public String getDryWeightDate() {
        return DryWeightDate;
    }

    public void setDryWeightDate(String dryWeightDate) {
        this.DryWeightDate = dryWeightDate;
    }

    public String getDryWeightCCE() {
        return DryWeightCCE;
    }

    public void setDryWeightCCE(String dryWeightCCE) {
        // Dry weight is not derived from green weight and moisture; each is set separately.
        this.DryWeightCCE = dryWeightCCE;
    }

    public String getNormalAverageCCE() {
        return NormalAverageCCE;
    }

    public void setNormalAverageCCE(String normalAverageCCE) {
        this.NormalAverageCCE = normalAverageCCE;
    }

    public String getCCEProduction() {
        return CCEProduction;
    }

    public void setCCEProduction(String CCEProduction) {
        // The parameter has the field's name, so this. is what makes the assignment reach the
        // static field; without it the parameter would be assigned to itself.
        this.CCEProduction = CCEProduction;
    }

    public String getProductionRemarks() {
        return ProductionRemarks;
    }

    public void setProductionRemarks(String productionRemarks) {
        this.ProductionRemarks = productionRemarks;
    }

    public String getIsFieldIrrigated() {
        return IsFieldIrrigated;
    }

    public void setIsFieldIrrigated(String isFieldIrrigated) {
        this.IsFieldIrrigated = isFieldIrrigated;
    }

    public String getIrrigationSources() {
        return IrrigationSources;
    }

    public void setIrrigationSources(String irrigationSources) {
        // Plural name but a single string; several sources, when present, share that one text
        // value.
        this.IrrigationSources = irrigationSources;
    }

    public String getLandType() {
        return LandType;
    }

    public void setLandType(String landType) {
        this.LandType = landType;
    }

    public String getWeatherCondition() {
        return WeatherCondition;
    }

    public void setWeatherCondition(String weatherCondition) {
        this.WeatherCondition = weatherCondition;
    }

    public String getDamageExtent() {
        return DamageExtent;
    }

    public void setDamageExtent(String damageExtent) {
        this.DamageExtent = damageExtent;
    }

    public String getShapeOfCCE() {
        return ShapeOfCCE;
    }

    public void setShapeOfCCE(String shapeOfCCE) {
        // FormUtils.isShapeTrapezium ignores case, so storing "trapezium" or "TRAPEZIUM" both
        // count as that shape.
        this.ShapeOfCCE = shapeOfCCE;
    }

    public String getOtherInfo() {
        return OtherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.OtherInfo = otherInfo;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        // Written without this.; the static field is updated the same way as with it.
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        // Same unqualified form as setLatitude.
        Longitude = longitude;
    }

    public String getAnyStress() {
        return AnyStress;
    }

    public void setAnyStress(String anyStress) {
        this.AnyStress = anyStress;
    }

    public String getDateOfCutting() {
        return DateOfCutting;
    }

    public void setDateOfCutting(String dateOfCutting) {
        this.DateOfCutting = dateOfCutting;
    }

    public String getSizeOfCCE() {
        return SizeOfCCE;
    }

    public void setSizeOfCCE(String sizeOfCCE) {
        // Size is set independently of TotalAreaOfCCE and of the field dimensions.
        this.SizeOfCCE = sizeOfCCE;
    }

    public String getPhoto1() {
        return Photo1;
    }

    public void setPhoto1(String photo1) {
        // Overwrites the shared slot; whatever Photo1 held before is no longer reachable through
        // this class.
        this.Photo1 = photo1;
    }

    public String getPhoto2() {
        return Photo2;
    }

    public void setPhoto2(String photo2) {
        this.Photo2 = photo2;
    }

    public String getPhoto3() {
        return Photo3;
    }

    public void setPhoto3(String photo3) {
        this.Photo3 = photo3;
    }

    public String getPhoto4() {
        return Photo4;
    }

    public void setPhoto4(String photo4) {
        this.Photo4 = photo4;
    }

    public String getUserID() {
        // Reads this class's own UserID, not CommonValues.UserID.
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getIntercropping() {
        return Intercropping;
    }

    public void setIntercropping(String intercropping) {
        this.Intercropping = intercropping;
    }

    public String getPercentCrop1() {
        return PercentCrop1;
    }

    public void setPercentCrop1(String percentCrop1) {
        // Stored with no range or sum check; with 60 here and 30 in PercentCrop2 both are kept as
        // given.
        this.PercentCrop1 = percentCrop1;
    }

    public String getPercentCrop2() {
        return PercentCrop2;
    }

    public void setPercentCrop2(String percentCrop2) {
        this.PercentCrop2 = percentCrop2;
    }

    public String getCropCode2() {
        return CropCode2;
    }

    public void setCropCode2(String cropCode2) {
        // Only crop 2's code changes; CropCode and CropName2 keep their values.
        this.CropCode2 = cropCode2;
    }

    public String getOperationalSize2() {
        return OperationalSize2;
    }

    public void setOperationalSize2(String operationalSize2) {
        this.OperationalSize2 = operationalSize2;
    }

    public String getCultivationSystem2() {
        return CultivationSystem2;
    }

    public void setCultivationSystem2(String cultivationSystem2) {
        this.CultivationSystem2 = cultivationSystem2;
    }

    public String getCropVarietyType2() {
        return CropVarietyType2;
    }

    public void setCropVarietyType2(String cropVarietyType2) {
        this.CropVarietyType2 = cropVarietyType2;
    }

    public String getVarietyName2() {
        return VarietyName2;
    }

    public void setVarietyName2(String varietyName2) {
        this.VarietyName2 = varietyName2;
    }

    public String getSeedSources2() {
        return SeedSources2;
    }

    public void setSeedSources2(String seedSources2) {
        this.SeedSources2 = seedSources2;
    }

    public String getSeedInHectare2() {
        return SeedInHectare2;
    }

    public void setSeedInHectare2(String seedInHectare2) {
        this.SeedInHectare2 = seedInHectare2;
    }

    public String getIsManureUsed2() {
        return IsManureUsed2;
    }

    public void setIsManureUsed2(String isManureUsed2) {
        // Uses this., unlike setIsManureUsed; both forms write the static field the same way.
        this.IsManureUsed2 = isManureUsed2;
    }

    public String getManureQty2() {
        return ManureQty2;
    }

    public void setManureQty2(String manureQty2) {
        this.ManureQty2 = manureQty2;
    }

    public String getIsChecmicalFertilizerUsed2() {
        return IsChecmicalFertilizerUsed2;
    }

    public void setIsChecmicalFertilizerUsed2(String isChecmicalFertilizerUsed2) {
        this.IsChecmicalFertilizerUsed2 = isChecmicalFertilizerUsed2;
    }

    public String getChecFertilizerQty2() {
        return ChecFertilizerQty2;
    }

    public void setChecFertilizerQty2(String checFertilizerQty2) {
        this.ChecFertilizerQty2 = checFertilizerQty2;
    }

    public String getTimeOfSowing2() {
        return TimeOfSowing2;
    }

    public void setTimeOfSowing2(String timeOfSowing2) {
        this.TimeOfSowing2 = timeOfSowing2;
    }

    public String getHarvestingDate2() {
        return HarvestingDate2;
    }

    public void setHarvestingDate2(String harvestingDate2) {
        this.HarvestingDate2 = harvestingDate2;
    }

    public String getTotalAreaOfCCE2() {
        return TotalAreaOfCCE2;
    }

    public void setTotalAreaOfCCE2(String totalAreaOfCCE2) {
        this.TotalAreaOfCCE2 = totalAreaOfCCE2;
    }

    public String getFieldLength2() {
        return FieldLength2;
    }

    public void setFieldLength2(String fieldLength2) {
        // Crop 2 dimensions are kept apart from crop 1's FieldLength; setting one never changes
        // the other.
        this.FieldLength2 = fieldLength2;
    }

    public String getFieldBreadth2() {
        return FieldBreadth2;
    }

    public void setFieldBreadth2(String fieldBreadth2) {
        this.FieldBreadth2 = fieldBreadth2;
    }

    public String getPairOfRandomNo2() {
        return PairOfRandomNo2;
    }

    public void setPairOfRandomNo2(String pairOfRandomNo2) {
        this.PairOfRandomNo2 = pairOfRandomNo2;
    }

    public String getGreenWeightCCE2() {
        return GreenWeightCCE2;
    }

    public void setGreenWeightCCE2(String greenWeightCCE2) {
        this.GreenWeightCCE2 = greenWeightCCE2;
    }

    public String getMoistureInCCE2() {
        return MoistureInCCE2;
    }

    public void setMoistureInCCE2(String moistureInCCE2) {
        this.MoistureInCCE2 = moistureInCCE2;
    }

    public String getDryWeightDate2() {
        return DryWeightDate2;
    }

    public void setDryWeightDate2(String dryWeightDate2) {
        this.DryWeightDate2 = dryWeightDate2;
    }

    public String getDryWeightCCE2() {
        return DryWeightCCE2;
    }

    public void setDryWeightCCE2(String dryWeightCCE2) {
        // As for crop 1, dry weight is stored as given and not derived from green weight or
        // moisture.
        this.DryWeightCCE2 = dryWeightCCE2;
    }

    public String getNormalAverageCCE2() {
        return NormalAverageCCE2;
    }

    public void setNormalAverageCCE2(String normalAverageCCE2) {
        this.NormalAverageCCE2 = normalAverageCCE2;
    }

    public String getCCEProduction2() {
        return CCEProduction2;
    }

    public void setCCEProduction2(String CCEProduction2) {
        // As in setCCEProduction, this. is needed because the parameter shadows the static field.
        this.CCEProduction2 = CCEProduction2;
    }

    public String getProductionRemarks2() {
        return ProductionRemarks2;
    }

    public void setProductionRemarks2(String productionRemarks2) {
        this.ProductionRemarks2 = productionRemarks2;
    }

    public String getIsFieldIrrigated2() {
        return IsFieldIrrigated2;
    }

    public void setIsFieldIrrigated2(String isFieldIrrigated2) {
        this.IsFieldIrrigated2 = isFieldIrrigated2;
    }

    public String getIrrigationSources2() {
        return IrrigationSources2;
    }

    public void setIrrigationSources2(String irrigationSources2) {
        this.IrrigationSources2 = irrigationSources2;
    }

    public String getLandType2() {
        return LandType2;
    }

    public void setLandType2(String landType2) {
        this.LandType2 = landType2;
    }

    public String getWeatherCondition2() {
        return WeatherCondition2;
    }

    public void setWeatherCondition2(String weatherCondition2) {
        this.WeatherCondition2 = weatherCondition2;
    }

    public String getDamageExtent2() {
        return DamageExtent2;
    }

    public void setDamageExtent2(String damageExtent2) {
        this.DamageExtent2 = damageExtent2;
    }

    public String getShapeOfCCE2() {
        return ShapeOfCCE2;
    }

    public void setShapeOfCCE2(String shapeOfCCE2) {
        // Crop 2's shape is separate from ShapeOfCCE, so each crop can record a different shape.
        this.ShapeOfCCE2 = shapeOfCCE2;
    }

    public String getOtherInfo2() {
        return OtherInfo2;
    }

    public void setOtherInfo2(String otherInfo2) {
        this.OtherInfo2 = otherInfo2;
    }

    public String getLatitude2() {
        return Latitude2;
    }

    public void setLatitude2(String latitude2) {
        // Written without this.; setLongitude2 below uses this., and both update the static field
        // alike.
        Latitude2 = latitude2;
    }

    public String getLongitude2() {
        return Longitude2;
    }

    public void setLongitude2(String longitude2) {
        this.Longitude2 = longitude2;
    }

    public String getAnyStress2() {
        return AnyStress2;
    }

    public void setAnyStress2(String anyStress2) {
        this.AnyStress2 = anyStress2;
    }

    public String getDateOfCutting2() {
        return DateOfCutting2;
    }

    public void setDateOfCutting2(String dateOfCutting2) {
        this.DateOfCutting2 = dateOfCutting2;
    }

    public String getSizeOfCCE2() {
        return SizeOfCCE2;
    }

    public void setSizeOfCCE2(String sizeOfCCE2) {
        // Last crop 2 field with an accessor pair; crop 2 fields are never copied from crop 1
        // here.
        this.SizeOfCCE2 = sizeOfCCE2;
    }

    public String getPhoto11() {
        return Photo11;
    }

    public void setPhoto11(String photo11) {
        // Photo11 is its own slot, unrelated to Photo1 despite the similar name.
        this.Photo11 = photo11;
    }

    public String getPhoto12() {
        return Photo12;
    }

    public void setPhoto12(String photo12) {
        this.Photo12 = photo12;
    }

    public String getPhoto13() {
        return Photo13;
    }

    public void setPhoto13(String photo13) {
        this.Photo13 = photo13;
    }

    public String getPhoto14() {
        return Photo14;
    }

    public void setPhoto14(String photo14) {
        // Overwrites the shared slot for every instance.
        this.Photo14 = photo14;
    }

    public String getUserID2() {
        return UserID2;
    }

    public void setUserID2(String userID2) {
        // Overwrites UserID2 for every instance; UserID and CommonValues.UserID are untouched.
        this.UserID2 = userID2;
    }
}
