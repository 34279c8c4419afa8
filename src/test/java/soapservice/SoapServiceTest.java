package soapservice;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The replacement service's own rules that the screens rest on: paging, survey checks, OTPs. */
public class SoapServiceTest {

    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static SoapService service() throws Exception {
        return new SoapService(SoapService.loadData(new File("stubs/soapservice/lookup.json")));
    }

    @Test
    public void sentSurveysArePagedNewestFirst() throws Exception {
        SoapService service = service();
        for (int i = 1; i <= 25; i++) {
            String reply = service.call("CCESurveyWithInterCropping", params("UserID", "1", "SurveyNo", "S" + i,
                    "CropCode", "1", "FarmerName", "F" + i, "DateOfCutting", "2026-11-05", "VillageCode", "140001",
                    "BlockCode", "1001", "DistrictCode", "162"));
            assertEquals("1", new JSONArray(reply).getJSONObject(0).getString("ResponseCode"));
        }
        JSONArray first = new JSONObject(service.call("ViewSendDataWithPaging",
                params("StateCode", "9", "UserID", "1", "PageIndex", "1", "PageSize", "20"))).getJSONArray("data");
        assertEquals(20, first.length());
        assertEquals("S25", first.getJSONObject(0).getString("SurveyNo"));
        assertEquals("Paddy", first.getJSONObject(0).getString("Entity_Name"));
        JSONObject second = new JSONObject(service.call("ViewSendDataWithPaging",
                params("StateCode", "9", "UserID", "1", "PageIndex", "2", "PageSize", "20")));
        assertEquals(5, second.getJSONArray("data").length());
        assertEquals("S1", second.getJSONArray("data").getJSONObject(4).getString("SurveyNo"));
        JSONObject third = new JSONObject(service.call("ViewSendDataWithPaging",
                params("StateCode", "9", "UserID", "1", "PageIndex", "3", "PageSize", "20")));
        assertEquals("No Records Available", third.getString("Response"));
    }

    @Test
    public void surveysFromUnknownUsersAndOtpsOfUnknownMobilesAreRefused() throws Exception {
        SoapService service = service();
        JSONObject refused = new JSONArray(service.call("CCESurveyWithInterCropping",
                params("UserID", "99", "SurveyNo", "S1", "CropCode", "1"))).getJSONObject(0);
        assertEquals("0", refused.getString("ResponseCode"));
        assertEquals("0", new JSONObject(service.call("ForgetPassword", params("Mobile", "9123456789"))).getString("ResponseCode"));
        assertEquals("0", new JSONObject(service.call("UpdatePassword",
                params("Mobile", SoapService.ADMIN_MOBILE, "OTP", "123456", "Password", "x"))).getString("ResponseCode"));
    }
}
