/*
 * Serves SOAP 1.1 on the JDK HTTP server. handle takes the first element inside the body as the
 * operation and its child elements as parameters, keeping the first of any repeated name. It then
 * calls call under the object's lock, and call dispatches on the operation name. Lookup operations
 * filter the JSON data file's lists. Account and survey operations change in-memory lists, seeded
 * with one approved admin, and give each new user or survey an id one past the list's size. A
 * result goes back as "1~" and the text inside {Op}Result. Any exception, such as an unknown
 * operation or a parameter that an operation reads but that is absent, becomes a SOAP fault with
 * HTTP 500. The public otpFor, user and surveys methods let tests read this state under the same
 * lock.
 */
package soapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Replacement for the crop-cutting SOAP web service, which can't be reached from here: one SOAP
 * 1.1 endpoint (namespace http://tempuri.org/) on the JDK's HTTP server, holding users, OTPs and
 * surveys in memory and reading its lookup lists (states, districts, blocks, gram panchayats,
 * villages, crops) and the current app code from a JSON data file. Every reply is "1~" and JSON in
 * {Op}Result; failures carry ResponseCode "0" and a Response text, except a refused Login, which
 * LogIn shows as it stands: the plain message. OTPs are printed on the console,
 * since there is no SMS here. Start: java soapservice.SoapService [port] [data file].
 */
public class SoapService {
    public static final String ADMIN_MOBILE = "9999999999";
    public static final String ADMIN_PASSWORD = "Admin@123";
    private static final String NAMESPACE = "http://tempuri.org/";

    private final JSONObject data;
    private final List<JSONObject> users = new ArrayList<>();
    private final Map<String, String> otps = new LinkedHashMap<>();
    private final List<JSONObject> surveys = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public SoapService(JSONObject data) throws JSONException {
        this.data = data;
        JSONObject admin = new JSONObject().put("UserName", "Administrator").put("Mobile", ADMIN_MOBILE)
                .put("Organization", "Agriculture Department").put("Designation", "Administrator")
                .put("Email", "admin@example.org").put("Lcode", "en").put("StateCode", "")
                .put("DistrictCode", "").put("BlockCode", "").put("RegLevel", "Admin")
                .put("Password", md5(ADMIN_PASSWORD));
        addUser(admin, "Approved");
    }

    public static JSONObject loadData(File file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        File file = new File(args.length > 1 ? args[1] : "stubs/soapservice/lookup.json");
        SoapService service = new SoapService(loadData(file));
        service.start(port);
        System.out.println("SOAP service on http://127.0.0.1:" + service.getPort() + "/  admin "
                + ADMIN_MOBILE + " / " + ADMIN_PASSWORD);
    }

    /** Listens on 127.0.0.1; port 0 takes a free port. */
    public void start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last issued to a mobile number, or null. */
    public synchronized String otpFor(String mobile) {
        return otps.get(mobile);
    }

    /** A copy of the user with that mobile number, or null. */
    public synchronized JSONObject user(String mobile) {
        try {
            JSONObject user = findUser("Mobile", mobile);
            return user == null ? null : new JSONObject(user.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies of the stored surveys, oldest first. */
    public synchronized List<JSONObject> surveys() throws JSONException {
        List<JSONObject> copy = new ArrayList<>();
        for (JSONObject survey : surveys) copy.add(new JSONObject(survey.toString()));
        return copy;
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        String body;
        String op = "";
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
            Element request = firstElement(firstElement(envelope));
            op = request.getLocalName();
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element && !params.containsKey(n.getLocalName())) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String result;
            synchronized (this) {
                result = "1~" + call(op, params);
            }
            body = "<soap:Body><" + op + "Response xmlns=\"" + NAMESPACE + "\"><" + op + "Result>"
                    + escape(result) + "</" + op + "Result></" + op + "Response></soap:Body>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(op + ": " + e.getMessage()) + "</faultstring></soap:Fault></soap:Body>";
        }
        try {
            byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + body + "</soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty SOAP element " + parent.getTagName());
    }

    String call(String op, Map<String, String> p) throws Exception {
        switch (op) {
            case "State":
                return select("states", new String[0], new String[0], "State_Code", "State_Name").toString();
            case "District":
                return select("districts", new String[]{"State_Code"}, new String[]{p.get("StateCode")},
                        "District_Code", "District_Name").toString();
            case "Block":
                return select("blocks", new String[]{"State_Code", "District_Code"},
                        new String[]{p.get("StateCode"), p.get("DistrictCode")},
                        "State_Code", "District_Code", "SubDistrict_Code", "Block_Code", "Block_Name").toString();
            case "Village":
            case "GramPanchayat":
                return select(op.equals("Village") ? "villages" : "gramPanchayats", new String[]{"Block_Code"},
                        new String[]{p.get("BlockCode")}, "Village_Code", "Village_Name").toString();
            case "CropName":
                return select("crops", new String[]{"State_Code"}, new String[]{p.get("StateCode")},
                        "Entity_Id", "Entity_Name").toString();
            case "Login":
                return login(p);
            case "Registration":
                return new JSONArray().put(register(p)).toString();
            case "RegistrationUpdate":
                return updateProfile(p);
            case "ForgetPassword":
                return forgetPassword(p.get("Mobile"));
            case "UpdatePassword":
                return updatePassword(p);
            case "PendingUser":
                return users("Pending", p);
            case "ApprovedUser":
                return users("Approved", p);
            case "RejectedUser":
                return users("Rejected", p);
            case "ApprovedSuccess":
                return decide(p.get("ClientUserID"), "Approved", "", p.get("AdminApprovedBy"));
            case "RejectedSuccess":
                return decide(p.get("ClientUserID"), "Rejected", p.get("ReasonReject"), p.get("AdminRejectedBy"));
            case "CCESurveyWithInterCropping":
                return new JSONArray().put(saveSurvey(p)).toString();
            case "ViewSendDataWithPaging":
                return sentSurveys(p);
            case "RegisterFCMToken":
                return registerToken(p);
            case "CheckCurrentApp":
                return new JSONObject().put("ResponseCode", "1").put("AppCode", data.getString("AppCode")).toString();
            default:
                throw new IllegalArgumentException("unknown operation");
        }
    }

    private static JSONObject answer(String code, String response) throws JSONException {
        return new JSONObject().put("ResponseCode", code).put("Response", response);
    }

    /** The rows of a lookup list whose keys equal the values, with the named fields. */
    private JSONArray select(String list, String[] keys, String[] values, String... fields) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            boolean match = true;
            for (int k = 0; k < keys.length; k++) {
                match &= row.getString(keys[k]).equals(values[k] == null ? "" : values[k].trim());
            }
            if (match) {
                JSONObject item = new JSONObject();
                for (String f : fields) item.put(f, row.getString(f));
                out.put(item);
            }
        }
        return out;
    }

    private String nameOf(String list, String key, String code, String nameField) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(code)) return rows.getJSONObject(i).getString(nameField);
        }
        return "";
    }

    private JSONObject findUser(String key, String value) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString(key).equals(value)) return user;
        }
        return null;
    }

    private void addUser(JSONObject user, String status) throws JSONException {
        user.put("UserID", String.valueOf(users.size() + 1)).put("StatusType", status).put("ReasonReject", "").put("FCMToken", "");
        setPlace(user);
        users.add(user);
    }

    private void setPlace(JSONObject user) throws JSONException {
        user.put("State_Name", nameOf("states", "State_Code", user.getString("StateCode"), "State_Name"))
                .put("District_Name", nameOf("districts", "District_Code", user.getString("DistrictCode"), "District_Name"))
                .put("Block_Name", nameOf("blocks", "Block_Code", user.getString("BlockCode"), "Block_Name"));
    }

    private static String address(JSONObject user) throws JSONException {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{user.getString("Block_Name"), user.getString("District_Name"), user.getString("State_Name")}) {
            if (!part.isEmpty()) address.append(address.length() > 0 ? ", " : "").append(part);
        }
        return address.toString();
    }

    private String login(Map<String, String> p) throws JSONException {
        JSONObject user = findUser("Mobile", p.get("UserName").trim());
        if (user == null || !user.getString("Password").equalsIgnoreCase(p.get("Password"))) {
            return "Invalid Mobile Number or Password.";
        }
        if (!p.get("FCMToken").isEmpty()) user.put("FCMToken", p.get("FCMToken"));
        JSONObject row = new JSONObject();
        for (String f : new String[]{"UserID", "UserName", "Mobile", "Organization", "Designation", "Email", "Lcode",
                "StateCode", "DistrictCode", "BlockCode", "State_Name", "District_Name", "Block_Name", "RegLevel", "StatusType"}) {
            row.put(f, user.getString(f));
        }
        return new JSONArray().put(row).toString();
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String mobile = p.get("Mobile").trim();
        if (!mobile.matches("[6-9][0-9]{9}")) return answer("0", "Please enter a valid 10 digit mobile number.");
        if (findUser("Mobile", mobile) != null) return answer("0", "This mobile number is already registered.");
        if (p.get("SName").trim().isEmpty() || p.get("Password").isEmpty()) return answer("0", "Name and password are required.");
        JSONObject user = new JSONObject().put("UserName", p.get("SName").trim()).put("Mobile", mobile)
                .put("Organization", p.get("Organization")).put("Designation", p.get("Designation"))
                .put("Email", p.get("Email")).put("Lcode", p.get("LCode")).put("StateCode", p.get("StateCode"))
                .put("DistrictCode", p.get("DistrictCode")).put("BlockCode", p.get("BlockCode"))
                .put("RegLevel", p.get("RegLevel")).put("Password", p.get("Password"));
        addUser(user, "Pending");
        return answer("1", "Registration done successfully. Your account will be active after approval.");
    }

    private String updateProfile(Map<String, String> p) throws JSONException {
        JSONObject user = findUser("Mobile", p.get("Mobile").trim());
        if (user == null) return answer("0", "This mobile number is not registered.").toString();
        user.put("StateCode", p.get("StateCode")).put("DistrictCode", p.get("DistrictCode"))
                .put("BlockCode", p.get("BlockCode")).put("Organization", p.get("Organization"))
                .put("Designation", p.get("Designation")).put("Email", p.get("Email")).put("Lcode", p.get("LCode"));
        setPlace(user);
        return answer("1", "Profile updated successfully.").put("RegLevel", user.getString("RegLevel"))
                .put("StateCode", user.getString("StateCode")).put("State_Name", user.getString("State_Name"))
                .put("DistrictCode", user.getString("DistrictCode")).put("District_Name", user.getString("District_Name")).toString();
    }

    private String forgetPassword(String mobile) throws JSONException {
        if (findUser("Mobile", mobile.trim()) == null) return answer("0", "This mobile number is not registered.").toString();
        String otp = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        otps.put(mobile.trim(), otp);
        System.out.println("OTP for " + mobile.trim() + ": " + otp);
        return answer("1", "OTP has been sent to your mobile number.").toString();
    }

    private String updatePassword(Map<String, String> p) throws JSONException {
        String mobile = p.get("Mobile").trim();
        String otp = otps.get(mobile);
        if (otp == null || !otp.equals(p.get("OTP").trim())) return answer("0", "Invalid OTP.").toString();
        otps.remove(mobile);
        findUser("Mobile", mobile).put("Password", p.get("Password"));
        return answer("1", "Password updated successfully.").toString();
    }

    private String users(String status, Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject user : users) {
            if (!user.getString("StatusType").equals(status)
                    || !matches(user.getString("StateCode"), p.get("StateCode"))
                    || !matches(user.getString("DistrictCode"), p.get("DistrictCode"))
                    || !matches(user.getString("BlockCode"), p.get("BlockCode"))) {
                continue;
            }
            JSONObject row = new JSONObject().put("SNo", String.valueOf(out.length() + 1));
            for (String f : new String[]{"UserID", "UserName", "Mobile", "Organization", "Designation", "Email", "RegLevel", "StatusType"}) {
                row.put(f, user.getString(f));
            }
            out.put(row.put("Address", address(user)));
        }
        return out.length() == 0 ? answer("0", "No Records Available").toString() : out.toString();
    }

    private static boolean matches(String value, String filter) {
        return filter == null || filter.trim().isEmpty() || filter.trim().equals(value);
    }

    private String decide(String userID, String status, String reason, String admin) throws JSONException {
        JSONObject user = findUser("UserID", userID == null ? "" : userID.trim());
        JSONObject by = findUser("UserID", admin == null ? "" : admin.trim());
        if (by == null || !by.getString("StatusType").equals("Approved")) return answer("0", "Not allowed.").toString();
        if (user == null) return answer("0", "User not found.").toString();
        if (status.equals("Rejected") && reason.trim().isEmpty()) return answer("0", "Please enter the reason for rejection.").toString();
        user.put("StatusType", status).put("ReasonReject", reason.trim());
        return answer("1", status.equals("Approved") ? "User approved successfully." : "User rejected successfully.").toString();
    }

    private JSONObject saveSurvey(Map<String, String> p) throws JSONException {
        JSONObject user = findUser("UserID", p.get("UserID").trim());
        if (user == null || !user.getString("StatusType").equals("Approved")) return answer("0", "You are not an approved user.");
        if (p.get("SurveyNo").trim().isEmpty() || p.get("CropCode").trim().isEmpty()) return answer("0", "Survey number and crop are required.");
        JSONObject survey = new JSONObject(p);
        survey.put("SurveyID", String.valueOf(surveys.size() + 1)).put("ReceivedAt", System.currentTimeMillis());
        surveys.add(survey);
        return answer("1", "Survey submitted successfully.");
    }

    private String sentSurveys(Map<String, String> p) throws Exception {
        int page = Integer.parseInt(p.get("PageIndex").trim());
        int size = Integer.parseInt(p.get("PageSize").trim());
        List<JSONObject> mine = new ArrayList<>();
        for (int i = surveys.size() - 1; i >= 0; i--) {
            if (surveys.get(i).getString("UserID").equals(p.get("UserID").trim())) mine.add(surveys.get(i));
        }
        JSONArray rows = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(mine.size(), page * size); i++) {
            JSONObject s = mine.get(i);
            String date = s.optString("DateOfCutting", "");
            long ms = date.isEmpty() ? 0 : format.parse(date + " 12:00").getTime();
            String place = String.join(", ", nameOf("villages", "Village_Code", s.getString("VillageCode"), "Village_Name"),
                    nameOf("blocks", "Block_Code", s.getString("BlockCode"), "Block_Name"),
                    nameOf("districts", "District_Code", s.getString("DistrictCode"), "District_Name"));
            rows.put(new JSONObject().put("SurveyNo", s.getString("SurveyNo"))
                    .put("Entity_Name", nameOf("crops", "Entity_Id", s.getString("CropCode"), "Entity_Name"))
                    .put("FarmerName", s.getString("FarmerName")).put("DateOfCutting", "/Date(" + ms + ")/")
                    .put("Address", place).put("DateOfSurvey", format.format(new Date(s.getLong("ReceivedAt")))));
        }
        return answer(rows.length() == 0 ? "0" : "1", rows.length() == 0 ? "No Records Available" : "")
                .put("data", rows).toString();
    }

    private String registerToken(Map<String, String> p) throws JSONException {
        JSONObject user = findUser("UserID", p.get("UserID").trim());
        if (user == null || p.get("FCMToken").trim().isEmpty()) return answer("0", "User not found.").toString();
        user.put("FCMToken", p.get("FCMToken").trim());
        return answer("1", "Token registered.").toString();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
