package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import static stubs.server.FleetData.decimal;
import static stubs.server.FleetData.duration;
import static stubs.server.FleetData.flag;
import static stubs.server.FleetData.integer;
import static stubs.server.FleetData.number;
import static stubs.server.FleetData.str;

/**
 * Part of the fleet server stand-in (the backend that commands the vehicles' devices and is not
 * reachable here).
 * The actions of the app's API (the form field "action" of POST /mobileapi), each answered from
 * the data and the request's fields. stubs/server/API.md lists the fields and the reply of each.
 */
final class FleetApi {

    /** The fields of one request, with the account named by userId (null when there is none). */
    final class Request {
        final Map<String, String> fields;
        final JsonObject account;
        final ZoneId zone;

        Request(Map<String, String> fields) {
            this.fields = fields;
            this.account = data.account(fields.get("userId"));
            this.zone = data.zone(account);
        }

        String get(String name) {
            String value = fields.get(name);
            return value == null ? null : value.trim();
        }

        ZonedDateTime from() {
            return FleetData.parseDate(get(fields.containsKey("fromTime") ? "fromTime" : "fromDate"), false, zone);
        }

        ZonedDateTime to() {
            return FleetData.parseDate(get(fields.containsKey("toTime") ? "toTime" : "toDate"), true, zone);
        }

        List<JsonObject> vehicles() {
            return data.vehicles(account);
        }
    }

    /** The actions whose data is one object rather than a list. */
    private static final Set<String> OBJECT_REPLIES = new HashSet<>(Arrays.asList("getShareLocation", "getCommandStatus"));

    private final FleetData data;
    private final Map<String, Function<Request, JsonObject>> actions = new HashMap<>();

    FleetApi(FleetData data) {
        this.data = data;
        actions.put("getToConnectStatus", this::connectStatus);
        actions.put("doLogin", this::login);
        actions.put("doLogout", this::logout);
        actions.put("changePassword", this::changePassword);
        actions.put("getDashboardData", this::dashboard);
        actions.put("getLiveTrackingData", this::liveTracking);
        actions.put("getToolTipData", this::tooltip);
        actions.put("getAllVehicle", this::allVehicles);
        actions.put("getCompany", this::companies);
        actions.put("getBranch", this::branches);
        actions.put("getGroup", this::groups);
        actions.put("getGeofenceData", this::geofences);
        actions.put("setGeofenceTooltip", r -> setFlags(r, "isGeofence", "geofence"));
        actions.put("setTooltip", r -> setFlags(r, "isBatteryPercentage", "batteryPercentage", "isBatteryVoltage", "batteryVoltage"));
        actions.put("getShareLocation", this::shareLocation);
        actions.put("addTrip", this::addTrip);
        actions.put("getTracknovateTrip", this::lastTrip);
        actions.put("getFindNearByData", this::nearBy);
        actions.put("getPOIInRange", this::pois);
        actions.put("getDriverInfoFleetGraud", this::drivers);
        actions.put("getStopPageSummary", this::stoppageSummary);
        actions.put("getStopPageDetailSummary", this::stopDetail);
        actions.put("getTravelSummary", this::travelSummary);
        actions.put("getTravelDetailSummary", this::travelDetail);
        actions.put("getDailyTravelDetail", this::dailyTravel);
        actions.put("getVehicleList", this::vehicleList);
        actions.put("getPlayBackData", this::playback);
        actions.put("getAlertDashBoardData", this::alerts);
        actions.put("getRFIDData", this::rfid);
        actions.put("getVehicleReportSatcop", this::machine);
        actions.put("getChartData", this::fuelChart);
        actions.put("getMobileTemperatureSummary", this::temperatureSummary);
        actions.put("getMobileTemperatureDetail", this::temperatureDetail);
        actions.put("getMobileTemperatureDetailSummary", this::temperatureReadings);
        actions.put("getDigitalPortSummary", this::digitalSummary);
        actions.put("getDigitalPortDetailsData", this::digitalDetail);
        actions.put("getPatrolmanExceptionalFilter", r -> success(data.root.getAsJsonObject("petrolMan").get("filters"), r));
        actions.put("getPatrolmanReport", this::petrolMan);
        actions.put("getRailwayEmployeeSummary", this::railwaySummary);
        actions.put("getRailwayEmployeeDetail", this::railwayDetail);
        actions.put("getVehicleService", this::vehicleService);
        actions.put("getCommandStatus", this::commandStatus);
        actions.put("getImmobilizeAndSecurityHistory", this::commandHistory);
        actions.put("getParkingMapObjectData", this::parkingObjects);
        actions.put("getParkingViolationObjectData", this::parkingViolations);
        actions.put("getGpsDeviceData", this::gpsDevices);
        actions.put("getGpsDeviceResellerDeviceModelVehicleModel", this::addDeviceData);
        actions.put("getGPSDeviceModel", r -> success(idNames(byReseller("deviceModels", r.get("resellerId")), "DEVICEMODELID", "DEVICEMODEL"), r));
        actions.put("getVTSTheme", r -> success(idNames(byReseller("themes", r.get("resellerId")), "THEMEID", "THEMENAME"), r));
        actions.put("getLocation", this::locations);
        actions.put("getUsers", this::users);
        actions.put("getPortSpecification", this::portSpecification);
        actions.put("getTimeZoneData", this::timeZones);
        actions.put("setAddDeviceData", this::addDevice);
        actions.put("editGPSDevice", this::editDevice);
        actions.put("setMobilesetting", this::mobileSetting);
        actions.put("setUserLanguage", this::userLanguage);
    }

    /** Answers one request; an unknown action gets status FAIL. */
    synchronized JsonObject handle(Map<String, String> fields) {
        Request request = new Request(fields);
        Function<Request, JsonObject> action = actions.get(request.get("action"));
        if (action == null) return fail("unknownAction", request);
        return action.apply(request);
    }

    // ---- replies ----

    private JsonObject reply(String status, String message, JsonElement payload, Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        if (message != null) {
            reply.addProperty("message", message);
            reply.addProperty("localMessage", message);
        }
        if (request.account != null) reply.addProperty("language", str(request.account, "language", "en"));
        // A reply without data carries an empty list, except where the data is one object.
        if (payload != null) reply.add("data", payload);
        else if (!OBJECT_REPLIES.contains(request.get("action"))) reply.add("data", new JsonArray());
        return reply;
    }

    private JsonObject success(JsonElement payload, Request request) {
        return reply("SUCCESS", null, payload, request);
    }

    private JsonObject done(String messageKey, Request request) {
        return reply("SUCCESS", data.message(messageKey), null, request);
    }

    private JsonObject fail(String messageKey, Request request) {
        return reply("FAIL", data.message(messageKey), null, request);
    }

    private static JsonArray rows(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) array.add(row);
        return array;
    }

    private static JsonArray one(JsonObject row) {
        JsonArray array = new JsonArray();
        array.add(row);
        return array;
    }

    private String speedUnit() {
        return data.setting("speedUnit");
    }

    private String distanceUnit() {
        return data.setting("distanceUnit");
    }

    private String companyName(JsonObject vehicle) {
        return str(data.company(integer(vehicle, "companyId", 0)), "name", "--");
    }

    private JsonObject vehicleOf(Request request, String idField) {
        String id = request.get(idField);
        for (JsonObject vehicle : request.vehicles()) {
            if (str(vehicle, "id").equals(id)) return vehicle;
        }
        return null;
    }

    // ---- activation, login, account ----

    private JsonObject connectStatus(Request request) {
        String name = request.get("serverName");
        for (JsonElement element : data.array("servers")) {
            JsonObject server = element.getAsJsonObject();
            if (name != null && name.equalsIgnoreCase(str(server, "activationName"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"SERVERNAME", "IPADDRESS", "SERVERURL", "SENDERID"}) {
                    row.addProperty(key, str(server, key).replace("{port}", String.valueOf(data.mainPort)));
                }
                return success(one(row), request);
            }
        }
        return fail("unknownServer", request);
    }

    private JsonObject login(Request request) {
        JsonObject account = data.accountByName(request.get("userName"));
        String password = request.fields.get("password");
        if (account == null || password == null || !password.equals(str(account, "password"))) {
            return fail("loginFailed", request);
        }
        account.addProperty("fcmToken", request.get("fcmToken"));
        account.addProperty("deviceId", request.get("deviceId"));
        account.addProperty("loggedIn", true);
        ZoneId zone = data.zone(account);

        JsonObject rights = new JsonObject();
        rights.addProperty("sUserDateFormate", str(account, "dateFormat"));
        rights.addProperty("sUserTimeFormate", str(account, "timeFormat"));
        rights.addProperty("sUserTimeZone", str(account, "timeZone"));
        rights.addProperty("sUserLevelRights", str(account, "userLevelRights"));
        rights.addProperty("bIsValidUser", true);
        rights.addProperty("bIsValidAdminUser", "Admin".equalsIgnoreCase(str(account, "userType")));
        List<String> companyIds = new ArrayList<>();
        for (JsonObject company : data.companies(account)) companyIds.add(str(company, "id"));
        rights.addProperty("sCompanyRigts", String.join(",", companyIds));
        List<String> vehicleIds = new ArrayList<>();
        for (JsonObject vehicle : data.vehicles(account)) vehicleIds.add(str(vehicle, "id"));
        rights.addProperty("sVehiclerights", String.join(",", vehicleIds));

        JsonObject detail = new JsonObject();
        detail.addProperty("userId", integer(account, "userId", 0));
        detail.addProperty("userGroupId", str(account, "userGroupId"));
        detail.addProperty("userName", str(account, "userName"));
        detail.addProperty("userType", str(account, "userType"));
        detail.addProperty("reSellerId", integer(account, "resellerId", 0));
        detail.addProperty("timeZone", zone.getId());
        detail.addProperty("serverTime", String.valueOf(System.currentTimeMillis()));
        detail.addProperty("timeFormate", str(account, "timeFormat"));
        detail.addProperty("privacyPolicyUrl", data.setting("privacyPolicyUrl"));
        detail.addProperty("startupScreen", str(account, "startupScreen", ""));
        detail.add("screenInfo", account.get("screenInfo"));
        detail.addProperty("portInfo", str(account, "portInfo", ""));
        detail.add("userRights", rights);
        for (String key : new String[]{"showChangePassword", "smooth", "geofence", "batteryVoltage", "batteryPercentage", "acceptTerms"}) {
            detail.addProperty(key, flag(account, key));
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("status", str(account, "status", "SUCCESS"));
        for (String key : new String[]{"message", "localMessage", "language", "title", "updateButtonText", "blockButtonText"}) {
            String value = str(account, key);
            if (value != null) reply.addProperty(key, value);
        }
        reply.add("data", one(detail));
        return reply;
    }

    private JsonObject logout(Request request) {
        JsonObject account = request.account != null ? request.account : data.accountByName(request.get("userId"));
        if (account != null) account.addProperty("loggedIn", false);
        return done("loggedOut", request);
    }

    private JsonObject changePassword(Request request) {
        if (request.account == null) return fail("noAccess", request);
        if (!str(request.account, "password").equals(request.fields.get("oldPassword"))) {
            return fail("wrongOldPassword", request);
        }
        request.account.addProperty("password", request.fields.get("newPassword"));
        return done("passwordChanged", request);
    }

    private JsonObject setFlags(Request request, String... fieldAndKey) {
        if (request.account == null) return fail("noAccess", request);
        for (int i = 0; i < fieldAndKey.length; i += 2) {
            request.account.addProperty(fieldAndKey[i + 1], Boolean.parseBoolean(request.get(fieldAndKey[i])));
        }
        return done("saved", request);
    }

    private JsonObject mobileSetting(Request request) {
        if (request.account == null) return fail("noAccess", request);
        // setting "port_info": the value is the tooltip ports in their order
        if ("port_info".equalsIgnoreCase(request.get("dashboardScreenId"))) {
            request.account.addProperty("portInfo", request.get("startUpScreen"));
            return done("saved", request);
        }
        if (request.get("dashboardScreenId") != null) request.account.addProperty("dashboardScreenId", request.get("dashboardScreenId"));
        if (request.get("startUpScreen") != null) request.account.addProperty("startupScreen", request.get("startUpScreen"));
        if (request.get("mapType") != null) request.account.addProperty("mapType", request.get("mapType"));
        return done("saved", request);
    }

    private JsonObject userLanguage(Request request) {
        if (request.account == null) return fail("noAccess", request);
        request.account.addProperty("language", request.get("language"));
        return done("languageSaved", request);
    }

    // ---- vehicles, live state ----

    private JsonObject liveRow(JsonObject vehicle, ZoneId zone) {
        JsonObject current = vehicle.getAsJsonObject("current");
        double[] position = data.position(vehicle);
        JsonObject row = new JsonObject();
        row.addProperty("VEHICLE_ID", integer(vehicle, "id", 0));
        row.addProperty("VEHICLE_NUMBER", str(vehicle, "number"));
        row.addProperty("VEHICLESTATUS", str(vehicle, "status"));
        row.addProperty("VEHICLETYPE", str(vehicle, "type"));
        row.addProperty("VEHICLE_TYPE", str(vehicle, "type"));
        row.addProperty("LAT", position[0]);
        row.addProperty("LON", position[1]);
        row.addProperty("ANGLE", Math.round(position[2]));
        row.addProperty("SPEED", decimal(number(current, "speed", 0)));
        row.addProperty("SPEEDUNIT", speedUnit());
        row.addProperty("LOCATION", data.location(vehicle, position));
        row.addProperty("DATA_RECEIVED_TIME", data.dataReceived(vehicle, zone));
        row.addProperty("INSERTED_TIME", data.dataReceived(vehicle, zone));
        row.addProperty("IMEINO", str(vehicle, "imei"));
        row.addProperty("COMPANY", companyName(vehicle));
        return row;
    }

    private JsonObject dashboard(Request request) {
        List<JsonObject> vehicles = request.vehicles();
        String status = request.get("status");
        if (status == null || status.isEmpty()) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String key : new String[]{"RUNNING", "STOP", "IDLE", "INACTIVE", "NODATA"}) counts.put(key, 0);
            for (JsonObject vehicle : vehicles) {
                String state = str(vehicle, "status").toUpperCase(Locale.ENGLISH);
                counts.put(state, counts.getOrDefault(state, 0) + 1);
            }
            JsonObject row = new JsonObject();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) row.addProperty(entry.getKey(), entry.getValue());
            row.addProperty("TOTAL", vehicles.size());
            ZonedDateTime today = ZonedDateTime.now(request.zone).toLocalDate().atStartOfDay(request.zone);
            int alerts = 0;
            for (JsonObject vehicle : vehicles) alerts += data.alerts(vehicle, today, ZonedDateTime.now(request.zone)).size();
            row.addProperty("ALERTS", alerts);
            return success(one(row), request);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : vehicles) {
            if (!status.equalsIgnoreCase("TOTAL") && !status.equalsIgnoreCase(str(vehicle, "status"))) continue;
            JsonObject row = liveRow(vehicle, request.zone);
            JsonObject ports = vehicle.getAsJsonObject("ports");
            row.addProperty("SPEED", decimal(number(vehicle.getAsJsonObject("current"), "speed", 0)) + " " + speedUnit());
            for (String port : new String[]{"IGNITION", "AC", "POWER", "GPS", "DOOR"}) {
                if (ports.has(port + "PORT")) row.addProperty(port, str(ports, port + "PORT"));
            }
            List<FleetData.Point> last = lastPoints(vehicle);
            if (flag(vehicle, "fuelPort") && !last.isEmpty()) {
                row.addProperty("FUEL", decimal(number(last.get(last.size() - 1).data, "fuel", 0)) + " " + data.setting("fuelUnit"));
                row.addProperty("TANK", decimal(number(vehicle, "fuelCapacity", 0)) + " " + data.setting("fuelUnit"));
            }
            JsonArray temperatures = temperatures(vehicle, last);
            if (temperatures.size() > 0) {
                JsonObject first = temperatures.get(0).getAsJsonObject();
                row.addProperty("TEMPERATURE", str(first, "TEMPERATURE"));
                row.addProperty("TEMPRATURE", str(first, "TEMPERATURE"));
                row.addProperty("UNIT", data.setting("temperatureUnit"));
            }
            JsonObject battery = vehicle.getAsJsonObject("battery");
            row.addProperty("BATTERYSTATUS", str(battery, "percent"));
            row.addProperty("INTERNALBATTERYPERCENTAGE", str(battery, "internalPercent"));
            row.addProperty("IMMOBILIZE", str(vehicle.getAsJsonObject("immobilize"), "current_status"));
            row.addProperty("SECURITY", str(vehicle.getAsJsonObject("security"), "current_status"));
            JsonArray drivers = driverInfo(vehicle);
            if (drivers.size() > 0) row.addProperty("DRIVER_NO", str(drivers.get(0).getAsJsonObject(), "DRIVER_NO"));
            row.addProperty("DURATION", duration(stateDuration(vehicle, request.zone)));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    /** Today's points up to now (the last day with data for an inactive vehicle). */
    private List<FleetData.Point> lastPoints(JsonObject vehicle) {
        ZoneId zone = data.zone(null);
        int daysAgo = integer(vehicle, "lastDataDaysAgo", 0);
        ZonedDateTime day = LocalDate.now(zone).minusDays(daysAgo).atStartOfDay(zone);
        return FleetData.points(vehicle, day, daysAgo == 0 ? ZonedDateTime.now(zone) : day.plusDays(1).minusSeconds(1));
    }

    /** How long the vehicle has been in its present state (from today's points). */
    private long stateDuration(JsonObject vehicle, ZoneId zone) {
        List<FleetData.Point> points = lastPoints(vehicle);
        if (points.isEmpty()) return 0;
        FleetData.Point last = points.get(points.size() - 1);
        long since = last.millis;
        for (int i = points.size() - 1; i >= 0 && points.get(i).running() == last.running(); i--) since = points.get(i).millis;
        return System.currentTimeMillis() - since;
    }

    private JsonObject liveTracking(Request request) {
        if (request.account == null) return fail("noAccess", request);
        List<JsonObject> vehicles = request.vehicles();
        vehicles = FleetData.filter(vehicles, "id", request.get("vehicleIds"));
        vehicles = FleetData.filter(vehicles, "companyId", request.get("companyIds"));
        vehicles = FleetData.filter(vehicles, "groupId", request.get("groupIds"));
        vehicles = FleetData.filter(vehicles, "branchId", request.get("branchIds"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : vehicles) rows.add(liveRow(vehicle, request.zone));
        return success(rows(rows), request);
    }

    private JsonArray driverInfo(JsonObject vehicle) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.array("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            if (!str(driver, "vehicle_id").equals(str(vehicle, "id"))) continue;
            JsonObject info = new JsonObject();
            info.addProperty("DRIVER_NAME", str(driver, "employee"));
            info.addProperty("DRIVER_NO", str(driver, "contact_no1"));
            info.addProperty("DRIVER_NO2", str(driver, "contact_no2", "NONUMBER"));
            info.addProperty("DRIVER_IMG", str(driver, "image_of_employee", "0"));
            result.add(info);
        }
        return result;
    }

    private JsonArray temperatures(JsonObject vehicle, List<FleetData.Point> points) {
        JsonArray result = new JsonArray();
        JsonArray ports = vehicle.getAsJsonArray("temperaturePorts");
        if (ports == null || points.isEmpty()) return result;
        JsonArray values = points.get(points.size() - 1).data.getAsJsonArray("temperature");
        for (int i = 0; i < ports.size() && values != null && i < values.size(); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("TEMPERATURE", decimal(values.get(i).getAsDouble()));
            item.addProperty("TEMPERATURE_PORT", str(ports.get(i).getAsJsonObject(), "name"));
            item.addProperty("UNIT", data.setting("temperatureUnit"));
            result.add(item);
        }
        return result;
    }

    private JsonObject tooltip(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        JsonObject row = liveRow(vehicle, request.zone);
        ZonedDateTime now = ZonedDateTime.now(request.zone);
        FleetData.Summary today = data.summarize(vehicle, now.toLocalDate().atStartOfDay(request.zone), now);
        row.addProperty("SPEED", decimal(number(vehicle.getAsJsonObject("current"), "speed", 0)));
        row.addProperty("ODOMETER", decimal(number(vehicle, "odometer", 0) + today.distanceKm));
        row.addProperty("ALERT", String.valueOf(data.alerts(vehicle, now.toLocalDate().atStartOfDay(request.zone), now).size()));
        row.addProperty("TRAVELDURATION", duration(today.runMillis));
        row.addProperty("TRAVELDISTANCE", decimal(today.distanceKm) + " " + distanceUnit());
        row.addProperty("STOPDURATION", duration(today.stopMillis + today.idleMillis));
        // figures only: the app adds SPEEDUNIT after them
        row.addProperty("MAX_SPEED", decimal(today.maxSpeed));
        row.addProperty("AVG_SPEED", decimal(today.avgSpeed()));
        // The last run and the park after it.
        List<FleetData.Point> points = today.points;
        int end = points.size() - 1;
        while (end >= 0 && !points.get(end).running()) end--;
        int start = end;
        double lastKm = 0;
        while (start > 0 && points.get(start - 1).running()) {
            lastKm += FleetData.distanceKm(points.get(start - 1).lat(), points.get(start - 1).lon(), points.get(start).lat(), points.get(start).lon());
            start--;
        }
        row.addProperty("LASTRUNNINGDISTANCE", decimal(lastKm) + " " + distanceUnit());
        row.addProperty("LASTRUNNINGDURATION", duration(end < 0 ? 0 : points.get(end).millis - points.get(start).millis));
        row.addProperty("LASTPARKDURATION", duration(end < 0 || end == points.size() - 1 ? 0 : System.currentTimeMillis() - points.get(end + 1).millis));
        row.addProperty("DEVICEMODEL", str(data.byId("deviceModels", "id", str(vehicle, "deviceModelId")), "name", "NODATA"));
        row.addProperty("VEHICLE_LICENCE_EXPIRE", str(vehicle, "licenceExpire", "--"));
        row.addProperty("GENDER", str(vehicle, "gender", "--"));
        JsonObject battery = vehicle.getAsJsonObject("battery");
        row.addProperty("BATTERYPERCENT", str(battery, "percent"));
        row.addProperty("INTERNALBATTERYPERCENTAGE", str(battery, "internalPercent"));
        row.addProperty("INTERNALBATTERYVOLTAGE", str(battery, "internalVoltage"));
        JsonObject ports = vehicle.getAsJsonObject("ports");
        for (Map.Entry<String, JsonElement> port : ports.entrySet()) row.add(port.getKey(), port.getValue());
        List<FleetData.Point> last = lastPoints(vehicle);
        if (flag(vehicle, "fuelPort")) {
            row.addProperty("FUELPORT", "ON");
            row.addProperty("FUEL", last.isEmpty() ? "0" : decimal(number(last.get(last.size() - 1).data, "fuel", 0)));
            row.addProperty("FUELUNIT", data.setting("fuelUnit"));
        }
        row.addProperty("NOOFPORT", String.valueOf(ports.size() + (flag(vehicle, "fuelPort") ? 1 : 0)));
        JsonObject immobilize = vehicle.getAsJsonObject("immobilize");
        JsonObject security = vehicle.getAsJsonObject("security");
        row.addProperty("ISIMMOBILIZE", flag(immobilize, "supported") ? "TRUE" : "FALSE");
        row.addProperty("ISSECURITY", flag(security, "supported") ? "TRUE" : "FALSE");
        row.addProperty("IMMOBILIZE", str(immobilize, "current_status"));
        row.addProperty("SECURITY", str(security, "current_status"));
        row.addProperty("IMMOBILIZESTATUS", "fail".equalsIgnoreCase(str(immobilize, "status")) ? "FAIL" : "SUCCESS");
        row.addProperty("SECURITYSTATUS", "fail".equalsIgnoreCase(str(security, "status")) ? "FAIL" : "SUCCESS");
        JsonArray drivers = driverInfo(vehicle);
        row.add("DRIVER_INFO", drivers);
        if (drivers.size() > 0) {
            row.addProperty("DRIVER_NAME", str(drivers.get(0).getAsJsonObject(), "DRIVER_NAME"));
            row.addProperty("DRIVER_NO", str(drivers.get(0).getAsJsonObject(), "DRIVER_NO"));
        }
        JsonArray temperatures = temperatures(vehicle, last);
        if (temperatures.size() > 0) {
            row.add("TEMPERATURE_DATA", temperatures);
            JsonObject first = temperatures.get(0).getAsJsonObject();
            for (String key : new String[]{"TEMPERATURE", "TEMPERATURE_PORT", "UNIT"}) row.addProperty(key, str(first, key));
        }
        // the app shows the speed row when true: a moving vehicle
        row.addProperty("isSpeed", number(vehicle.getAsJsonObject("current"), "speed", 0) > 0);
        row.addProperty("ISCLUSTER", "FALSE");
        row.addProperty("is_email_configured", flag(request.account, "emailConfigured"));
        row.addProperty("is_sms_configured", flag(request.account, "smsConfigured"));
        return success(one(row), request);
    }

    private JsonObject allVehicles(Request request) {
        List<JsonObject> vehicles = request.vehicles();
        vehicles = FleetData.filter(vehicles, "companyId", request.get("companyIds"));
        vehicles = FleetData.filter(vehicles, "groupId", request.get("groupIds"));
        vehicles = FleetData.filter(vehicles, "branchId", request.get("branchIds"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : vehicles) {
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLEID", str(vehicle, "id"));
            row.addProperty("VEHICLENO", str(vehicle, "number"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject companies(Request request) {
        String reseller = request.get("resellerId");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> companies = reseller != null && !reseller.isEmpty() ? byReseller("companies", reseller) : data.companies(request.account);
        for (JsonObject company : companies) {
            JsonObject row = new JsonObject();
            row.addProperty("COMPANYID", str(company, "id"));
            row.addProperty("COMPANYNAME", str(company, "name"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private List<JsonObject> selectedCompanies(Request request) {
        Set<String> wanted = FleetData.split(request.get("companyIds"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject company : data.companies(request.account)) {
            if (wanted.isEmpty() || wanted.contains(str(company, "id"))) result.add(company);
        }
        return result;
    }

    private JsonObject branches(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : selectedCompanies(request)) {
            for (JsonElement element : company.getAsJsonArray("branches")) {
                JsonObject row = new JsonObject();
                row.addProperty("branch_id", str(element.getAsJsonObject(), "id"));
                row.addProperty("branch_name", str(element.getAsJsonObject(), "name"));
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject groups(Request request) {
        Set<String> branches = FleetData.split(request.get("branchIds"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : selectedCompanies(request)) {
            for (JsonElement element : company.getAsJsonArray("groups")) {
                JsonObject group = element.getAsJsonObject();
                if (!branches.isEmpty() && !branches.contains(str(group, "branchId"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("GROUPID", str(group, "id"));
                row.addProperty("GROUPNAME", str(group, "name"));
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject geofences(Request request) {
        if (request.account == null) return fail("noAccess", request);
        Set<String> companies = FleetData.ids(request.account.get("companyIds"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.array("geofences")) {
            JsonObject fence = element.getAsJsonObject();
            if (!companies.contains(str(fence, "companyId"))) continue;
            JsonArray points = new JsonArray();
            for (JsonElement pair : fence.getAsJsonArray("points")) {
                JsonObject point = new JsonObject();
                point.addProperty("LAT", pair.getAsJsonArray().get(0).getAsDouble());
                point.addProperty("LON", pair.getAsJsonArray().get(1).getAsDouble());
                points.add(point);
            }
            JsonObject row = new JsonObject();
            row.addProperty("GEOID", integer(fence, "GEOID", 0));
            row.addProperty("GEONAME", str(fence, "GEONAME"));
            row.addProperty("GEOTYPE", integer(fence, "GEOTYPE", 1));
            row.addProperty("REGION", number(fence, "REGION", 0));
            row.addProperty("GEOPOINT", points.toString());
            row.add("LAT", points.get(0).getAsJsonObject().get("LAT"));
            row.add("LON", points.get(0).getAsJsonObject().get("LON"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject shareLocation(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        String token = UUID.randomUUID().toString().substring(0, 8);
        JsonObject share = new JsonObject();
        share.addProperty("token", token);
        share.addProperty("vehicleId", str(vehicle, "id"));
        share.addProperty("validity", request.get("validity"));
        share.addProperty("coordinates", request.get("coordinates"));
        data.array("shares").add(share);
        String mobile = request.get("mobile");
        String email = request.get("email");
        JsonObject result = new JsonObject();
        result.addProperty("SMS", mobile == null || mobile.isEmpty() ? data.message("shareNotSent") : String.format(data.message("shareSent"), mobile));
        result.addProperty("EMAIL", email == null || email.isEmpty() ? data.message("shareNotSent") : String.format(data.message("shareSent"), email));
        result.addProperty("share_link", data.setting("shareLinkBase") + token);
        return success(result, request);
    }

    private JsonObject addTrip(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        JsonObject trip = new JsonObject();
        trip.addProperty("time", request.get("tripTime"));
        trip.addProperty("description", request.fields.get("description"));
        JsonArray trips = vehicle.getAsJsonArray("trips");
        if (trips == null) vehicle.add("trips", trips = new JsonArray());
        trips.add(trip);
        return done("tripAdded", request);
    }

    private JsonObject lastTrip(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        JsonArray trips = vehicle.getAsJsonArray("trips");
        JsonObject row = new JsonObject();
        JsonObject last = trips == null || trips.size() == 0 ? null : trips.get(trips.size() - 1).getAsJsonObject();
        row.addProperty("DATETIME", last == null ? "--" : str(last, "time"));
        row.addProperty("INFORMATION", last == null ? "" : str(last, "description", ""));
        row.addProperty("DATEFORMAT", str(request.account, "dateFormat"));
        row.addProperty("TIMEFORMAT", str(request.account, "timeFormat"));
        return success(one(row), request);
    }

    private JsonObject nearBy(Request request) {
        JsonObject center = vehicleOf(request, "vehicleId");
        if (center == null) return fail("unknownVehicle", request);
        double[] at = data.position(center);
        double radius = Double.parseDouble(request.get("radius"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            if (vehicle == center) continue;
            double[] position = data.position(vehicle);
            double km = FleetData.distanceKm(at[0], at[1], position[0], position[1]);
            if (km > radius) continue;
            JsonObject row = liveRow(vehicle, request.zone);
            row.addProperty("DISTANCE", decimal(km));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject pois(Request request) {
        if (request.account == null) return fail("noAccess", request);
        Set<String> companies = FleetData.ids(request.account.get("companyIds"));
        double lat = Double.parseDouble(request.get("latitude"));
        double lon = Double.parseDouble(request.get("longitude"));
        double radius = Double.parseDouble(request.get("radius"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.array("pois")) {
            JsonObject poi = element.getAsJsonObject();
            if (!companies.contains(str(poi, "companyId"))) continue;
            if (FleetData.distanceKm(lat, lon, number(poi, "LAT", 0), number(poi, "LON", 0)) > radius) continue;
            JsonObject row = poi.deepCopy();
            row.remove("companyId");
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject drivers(Request request) {
        if (request.account == null) return fail("noAccess", request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            for (JsonElement element : data.array("drivers")) {
                JsonObject driver = element.getAsJsonObject();
                if (!str(driver, "vehicle_id").equals(str(vehicle, "id"))) continue;
                JsonObject row = driver.deepCopy();
                row.addProperty("vehicle_no", str(vehicle, "number"));
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    // ---- reports from the history ----

    private List<JsonObject> reportVehicles(Request request) {
        List<JsonObject> vehicles = request.vehicles();
        vehicles = FleetData.filter(vehicles, "id", request.get("vehicleIds"));
        vehicles = FleetData.filter(vehicles, "companyId", request.get("companyIds"));
        vehicles = FleetData.filter(vehicles, "groupId", request.get("groupIds"));
        return FleetData.filter(vehicles, "branchId", request.get("branchIds"));
    }

    private JsonObject summaryRow(JsonObject vehicle, FleetData.Summary summary, int alerts) {
        JsonObject row = new JsonObject();
        row.addProperty("VEHICLE_ID", integer(vehicle, "id", 0));
        row.addProperty("VEHICLE_NUMBER", str(vehicle, "number"));
        row.addProperty("VEHICLE_TYPE", str(vehicle, "type"));
        row.addProperty("VEHICLETYPE", str(vehicle, "type"));
        row.addProperty("COMPANY", companyName(vehicle));
        row.addProperty("RUNNINGDISTANCE", decimal(summary.distanceKm));
        row.addProperty("DISTANCEUNIT", distanceUnit());
        row.addProperty("RUNNINGTIME", duration(summary.runMillis));
        row.addProperty("IDELTIME", duration(summary.idleMillis));
        row.addProperty("STOPTIME", duration(summary.stopMillis));
        row.addProperty("INACTIVETIME", duration(summary.inactiveMillis));
        row.addProperty("AVGSPEED", decimal(summary.avgSpeed()));
        row.addProperty("MAXSPEED", decimal(summary.maxSpeed));
        row.addProperty("SPEEDUNIT", speedUnit());
        row.addProperty("ALERT", String.valueOf(alerts));
        row.addProperty("TOTALSTOP", String.valueOf(summary.stops.size()));
        return row;
    }

    private JsonObject stoppageSummary(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : reportVehicles(request)) {
            rows.add(summaryRow(vehicle, data.summarize(vehicle, from, to), data.alerts(vehicle, from, to).size()));
        }
        return success(rows(rows), request);
    }

    private JsonObject travelSummary(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String dateFormat = str(request.account, "dateFormat", "dd-MM-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : reportVehicles(request)) {
            JsonObject row = summaryRow(vehicle, data.summarize(vehicle, from, to), data.alerts(vehicle, from, to).size());
            row.addProperty("DATE", DateTimeFormatter.ofPattern(dateFormat, Locale.ENGLISH).format(from)
                    + " - " + DateTimeFormatter.ofPattern(dateFormat, Locale.ENGLISH).format(to));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject travelDetail(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String dateFormat = str(request.account, "dateFormat", "dd-MM-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()) && rows.size() < 62; day = day.plusDays(1)) {
            ZonedDateTime dayFrom = day.atStartOfDay(request.zone).isBefore(from) ? from : day.atStartOfDay(request.zone);
            ZonedDateTime dayTo = day.plusDays(1).atStartOfDay(request.zone).minusSeconds(1);
            if (dayTo.isAfter(to)) dayTo = to;
            JsonObject row = summaryRow(vehicle, data.summarize(vehicle, dayFrom, dayTo), data.alerts(vehicle, dayFrom, dayTo).size());
            row.addProperty("DATE", DateTimeFormatter.ofPattern(dateFormat, Locale.ENGLISH).format(day));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject stopDetail(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        FleetData.Summary summary = data.summarize(vehicle, from, to);
        List<JsonObject> alerts = data.alerts(vehicle, from, to);
        DateTimeFormatter date = DateTimeFormatter.ofPattern(str(request.account, "dateFormat", "dd-MM-yyyy"), Locale.ENGLISH);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.ENGLISH);
        List<JsonObject> rows = new ArrayList<>();
        int number = 1;
        for (FleetData.Stop stop : summary.stops) {
            ZonedDateTime arrival = Instant.ofEpochMilli(stop.arrival).atZone(request.zone);
            ZonedDateTime departure = Instant.ofEpochMilli(stop.departure).atZone(request.zone);
            JsonObject row = new JsonObject();
            row.addProperty("STOPNO", String.valueOf(number++));
            row.addProperty("ARRIVAL", data.formatTime(stop.arrival, request.zone));
            row.addProperty("ARRIVALDATE", date.format(arrival));
            row.addProperty("ARRIVALTIME", time.format(arrival));
            row.addProperty("DEPARTURE", data.formatTime(stop.departure, request.zone));
            row.addProperty("DEPARTUREDATE", date.format(departure));
            row.addProperty("DEPARTURETIME", time.format(departure));
            row.addProperty("DURATION", duration(stop.departure - stop.arrival));
            row.addProperty("DISTANCE", decimal(stop.distanceBefore));
            row.addProperty("AVGSPEED", decimal(stop.avgSpeedBefore));
            row.addProperty("MAXSPEED", decimal(stop.maxSpeedBefore));
            row.addProperty("LOCATION", stop.first.location());
            row.addProperty("LAT", String.valueOf(stop.first.lat()));
            row.addProperty("LON", String.valueOf(stop.first.lon()));
            row.addProperty("PARKING", stop.first.ignition() ? "IDLE" : "STOP");
            row.addProperty("NOOFALERT", String.valueOf(alertsBetween(alerts, stop.arrival, stop.departure)));
            row.addProperty("SPEEDUNIT", speedUnit());
            row.addProperty("MILLISECOND", String.valueOf(stop.arrival));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    /** How many of the alerts fall between arrival and departure (both included). */
    private static int alertsBetween(List<JsonObject> alerts, long arrival, long departure) {
        int count = 0;
        for (JsonObject alert : alerts) {
            long at = alert.get("millis").getAsLong();
            if (at >= arrival && at <= departure) count++;
        }
        return count;
    }

    private JsonObject dailyTravel(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        List<FleetData.Point> points = FleetData.points(vehicle, request.from(), request.to());
        List<JsonObject> rows = new ArrayList<>();
        double km = 0;
        long runMillis = 0;
        for (int i = 0; i < points.size(); i++) {
            FleetData.Point point = points.get(i);
            if (i > 0 && points.get(i - 1).running()) {
                km += FleetData.distanceKm(points.get(i - 1).lat(), points.get(i - 1).lon(), point.lat(), point.lon());
                runMillis += point.millis - points.get(i - 1).millis;
            }
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLE_ID", integer(vehicle, "id", 0));
            row.addProperty("COMPANY", companyName(vehicle));
            row.addProperty("VEHICLETYPE", str(vehicle, "type"));
            row.addProperty("VEHICLE_NUMBER", str(vehicle, "number"));
            row.addProperty("IGNITION", point.ignition() ? "ON" : "OFF");
            row.addProperty("DATETIME", data.formatTime(point.millis, request.zone));
            row.addProperty("DISTANCE", decimal(km) + " " + distanceUnit());
            row.addProperty("AVGSPEED", decimal(runMillis == 0 ? 0 : km / (runMillis / 3600000.0)) + " " + speedUnit());
            row.addProperty("LOCATION", point.location());
            row.addProperty("LAT", point.lat());
            row.addProperty("LON", point.lon());
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject vehicleList(Request request) {
        if (request.account == null) return fail("noAccess", request);
        boolean fuel = "FuelCalibration".equalsIgnoreCase(request.get("reportName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            if (fuel && !flag(vehicle, "fuelPort")) continue;
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLEID", integer(vehicle, "id", 0));
            row.addProperty("VEHICLENO", str(vehicle, "number"));
            row.addProperty("VEHICLETYPE", str(vehicle, "type"));
            row.addProperty("SPEED_UNIT", speedUnit());
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject playback(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        FleetData.Summary summary = data.summarize(vehicle, request.from(), request.to());
        List<JsonObject> alerts = data.alerts(vehicle, request.from(), request.to());
        JsonArray path = new JsonArray();
        double km = 0;
        FleetData.Point previous = null;
        for (FleetData.Point point : summary.points) {
            if (previous != null && previous.running()) km += FleetData.distanceKm(previous.lat(), previous.lon(), point.lat(), point.lon());
            JsonObject item = new JsonObject();
            item.addProperty("lat", point.lat());
            item.addProperty("lon", point.lon());
            // a whole number: the app reads it with Integer.parseInt
            item.addProperty("spd", String.valueOf(Math.round(point.speed())));
            item.addProperty("agl", str(point.data, "angle", "0"));
            item.addProperty("sts", point.running() ? "RUNNING" : point.ignition() ? "IDLE" : "STOP");
            item.addProperty("km", decimal(km));
            item.addProperty("spdUnit", speedUnit());
            item.addProperty("loc", point.location());
            item.addProperty("millis", String.valueOf(point.millis));
            item.addProperty("tm", data.formatTime(point.millis, request.zone));
            path.add(item);
            previous = point;
        }
        // The path's first and last points are the "Start" and "End" stops; a standstill at either
        // end is part of them, the standstills between are numbered.
        JsonArray stops = new JsonArray();
        List<FleetData.Point> points = summary.points;
        if (!points.isEmpty()) stops.add(stopItem(points.get(0), points.get(0).millis, points.get(0).millis, 0, 0, "Start", summary, alerts, request));
        int number = 1;
        for (FleetData.Stop stop : summary.stops) {
            if (stop.arrival == points.get(0).millis || stop.departure >= points.get(points.size() - 1).millis) continue;
            stops.add(stopItem(stop.first, stop.arrival, stop.departure, stop.distanceBefore, stop.avgSpeedBefore, String.valueOf(number++), summary, alerts, request));
        }
        if (points.size() > 1) {
            FleetData.Point last = points.get(points.size() - 1);
            stops.add(stopItem(last, last.millis, last.millis, summary.distanceKm, summary.avgSpeed(), "End", summary, alerts, request));
        }
        JsonObject info = new JsonObject();
        info.addProperty("VehicleNumber", str(vehicle, "number"));
        info.addProperty("VehicleType", str(vehicle, "type"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject row = new JsonObject();
        row.add("PATH", path);
        row.add("STOPPAGE", stops);
        row.add("VECHICLEINFO", infos);
        return success(one(row), request);
    }

    /** One STOPPAGE row of the playback; PARKING is the standstill as HH:mm:ss (the app reads hours and minutes). */
    private JsonObject stopItem(FleetData.Point at, long arrival, long departure, double distance, double avgSpeed, String number,
                                FleetData.Summary summary, List<JsonObject> alerts, Request request) {
        JsonObject item = new JsonObject();
        item.addProperty("LAT", at.lat());
        item.addProperty("LON", at.lon());
        item.addProperty("LOCATION", at.location());
        item.addProperty("PARKING", duration(departure - arrival));
        item.addProperty("ARRIVAL", data.formatTime(arrival, request.zone));
        item.addProperty("DEPARTURE", data.formatTime(departure, request.zone));
        item.addProperty("DURATION", duration(departure - arrival));
        item.addProperty("DISTANCE", decimal(distance));
        item.addProperty("AVGSPEED", decimal(avgSpeed));
        item.addProperty("STOPNO", number);
        item.addProperty("TOTALDURATION", duration(summary.stopMillis + summary.idleMillis));
        item.addProperty("TOTALDISTANCE", decimal(summary.distanceKm));
        item.addProperty("NOOFALERT", String.valueOf(alertsBetween(alerts, arrival, departure)));
        item.addProperty("spdUnit", speedUnit());
        item.addProperty("millis", String.valueOf(arrival));
        return item;
    }

    private JsonObject alerts(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String only = request.get("vehicleId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            if (only != null && !only.isEmpty() && !only.equals(str(vehicle, "id"))) continue;
            for (JsonObject alert : data.alerts(vehicle, from, to)) {
                JsonObject row = new JsonObject();
                row.addProperty("VEHICLE_ID", integer(vehicle, "id", 0));
                row.addProperty("VEHICLENO", str(vehicle, "number"));
                row.addProperty("ALERTDATE", data.formatTime(alert.get("millis").getAsLong(), request.zone));
                row.addProperty("ALERT", str(alert, "alert"));
                row.addProperty("CATEGORY", str(alert, "category"));
                row.addProperty("LOCATION", str(alert, "location"));
                row.addProperty("CONNECTEDENTITY", str(alert, "connectedEntity"));
                row.addProperty("LAT", number(alert, "lat", 0));
                row.addProperty("LON", number(alert, "lon", 0));
                row.addProperty("millis", alert.get("millis").getAsLong());
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("millis").getAsLong(), a.get("millis").getAsLong()));
        for (JsonObject row : rows) row.remove("millis");
        return success(rows(rows), request);
    }

    private JsonObject rfid(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String status = request.get("rfidStatus");
        boolean all = status == null || status.isEmpty() || status.equalsIgnoreCase("ALL")
                || status.equalsIgnoreCase("Open") || status.equalsIgnoreCase("Filter") || status.equalsIgnoreCase("Reset");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            for (JsonElement element : data.array("rfid")) {
                JsonObject read = element.getAsJsonObject();
                if (!str(read, "vehicleId").equals(str(vehicle, "id"))) continue;
                if (!all && !status.equalsIgnoreCase(str(read, "status"))) continue;
                for (long millis : FleetData.times(vehicle, str(read, "time"), from, to)) {
                    JsonObject company = data.company(integer(vehicle, "companyId", 0));
                    JsonObject row = new JsonObject();
                    row.addProperty("VEHICLE_ID", str(vehicle, "number"));
                    row.addProperty("COMPANYNAME", str(company, "name"));
                    String branch = "--";
                    for (JsonElement b : company.getAsJsonArray("branches")) {
                        if (str(b.getAsJsonObject(), "id").equals(str(vehicle, "branchId"))) branch = str(b.getAsJsonObject(), "name");
                    }
                    row.addProperty("BRANCHNAME", branch);
                    row.addProperty("RFID", str(read, "rfid"));
                    row.addProperty("WEAPONTYPE", str(read, "weaponType"));
                    row.addProperty("DATETIME", data.formatTime(millis, request.zone));
                    row.addProperty("STATUS", str(read, "status"));
                    rows.add(row);
                }
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject machine(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
                ZonedDateTime dayFrom = day.atStartOfDay(request.zone).isBefore(from) ? from : day.atStartOfDay(request.zone);
                ZonedDateTime dayTo = day.plusDays(1).atStartOfDay(request.zone).minusSeconds(1);
                if (dayTo.isAfter(to)) dayTo = to;
                if (dayFrom.isAfter(ZonedDateTime.now(request.zone))) break;
                FleetData.Summary summary = data.summarize(vehicle, dayFrom, dayTo);
                JsonObject row = new JsonObject();
                row.addProperty("VEHICLENO", str(vehicle, "number"));
                row.addProperty("WORKINGHOUR", duration(summary.runMillis));
                row.addProperty("IDLEHOUR", duration(summary.idleMillis));
                row.addProperty("INACTIVEHOUR", duration(summary.stopMillis + summary.inactiveMillis));
                row.addProperty("MACHINEHOUR", duration(summary.runMillis + summary.idleMillis));
                row.addProperty("DATEMILLIES", day.atStartOfDay(request.zone).toInstant().toEpochMilli());
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject fuelChart(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        double capacity = number(vehicle, "fuelCapacity", 0);
        List<JsonObject> rows = new ArrayList<>();
        double km = 0;
        FleetData.Point previous = null;
        for (FleetData.Point point : FleetData.points(vehicle, request.from(), request.to())) {
            if (!point.data.has("fuel")) continue;
            if (previous != null && previous.running()) km += FleetData.distanceKm(previous.lat(), previous.lon(), point.lat(), point.lon());
            double fuel = number(point.data, "fuel", 0);
            JsonObject row = new JsonObject();
            row.addProperty("time", data.formatTime(point.millis, request.zone));
            row.addProperty("time_millis", String.valueOf(point.millis));
            row.addProperty("fuel", decimal(fuel));
            row.addProperty("fuel_percentage", decimal(capacity == 0 ? 0 : 100 * fuel / capacity));
            row.addProperty("port_unit", data.setting("fuelUnit"));
            row.addProperty("speed", decimal(point.speed()));
            row.addProperty("distance", decimal(km));
            row.addProperty("ignition", point.ignition() ? 1 : 0);
            row.addProperty("ignition_attach", vehicle.getAsJsonObject("ports").has("IGNITIONPORT"));
            row.addProperty("voltage", decimal(number(point.data, "voltage", 0)));
            rows.add(row);
            previous = point;
        }
        return success(rows(rows), request);
    }

    // ---- temperature ----

    private JsonObject temperatureRow(JsonObject vehicle, int port, List<FleetData.Point> points) {
        JsonObject portData = vehicle.getAsJsonArray("temperaturePorts").get(port).getAsJsonObject();
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0, km = 0;
        int count = 0;
        FleetData.Point previous = null;
        for (FleetData.Point point : points) {
            if (previous != null && previous.running()) km += FleetData.distanceKm(previous.lat(), previous.lon(), point.lat(), point.lon());
            previous = point;
            JsonArray values = point.data.getAsJsonArray("temperature");
            if (values == null || values.size() <= port) continue;
            double value = values.get(port).getAsDouble();
            min = Math.min(min, value);
            max = Math.max(max, value);
            sum += value;
            count++;
        }
        if (count == 0) return null;
        JsonObject row = new JsonObject();
        row.addProperty("object_id", str(vehicle, "id"));
        row.addProperty("object_name", str(vehicle, "number"));
        row.addProperty("port_id", integer(portData, "portId", port + 1));
        row.addProperty("port_name", str(portData, "name"));
        row.addProperty("start_location", points.get(0).location());
        row.addProperty("end_location", points.get(points.size() - 1).location());
        row.addProperty("min_temp", Math.round(min * 10) / 10.0);
        row.addProperty("max_temp", Math.round(max * 10) / 10.0);
        row.addProperty("avg_temp", Math.round(sum / count * 10) / 10.0);
        row.addProperty("distance", Math.round(km * 10) / 10.0);
        row.addProperty("temperature_unit", data.setting("temperatureUnit"));
        row.addProperty("distance_unit", distanceUnit());
        return row;
    }

    private int portIndex(JsonObject vehicle, String portId) {
        JsonArray ports = vehicle.getAsJsonArray("temperaturePorts");
        for (int i = 0; ports != null && i < ports.size(); i++) {
            if (str(ports.get(i).getAsJsonObject(), "portId").equals(portId)) return i;
        }
        return -1;
    }

    private JsonObject temperatureSummary(Request request) {
        if (request.account == null) return fail("noAccess", request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : FleetData.filter(request.vehicles(), "id", request.get("vehicleIds"))) {
            JsonArray ports = vehicle.getAsJsonArray("temperaturePorts");
            if (ports == null) continue;
            List<FleetData.Point> points = FleetData.points(vehicle, request.from(), request.to());
            for (int i = 0; i < ports.size(); i++) {
                JsonObject row = temperatureRow(vehicle, i, points);
                if (row != null) rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject temperatureDetail(Request request) {
        JsonObject vehicle = vehicleOf(request, "objectId");
        if (vehicle == null) return fail("unknownVehicle", request);
        int port = portIndex(vehicle, request.get("portId"));
        if (port < 0) return success(new JsonArray(), request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String dateFormat = str(request.account, "dateFormat", "dd-MM-yyyy");
        List<JsonObject> rows = new ArrayList<>();
        for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            ZonedDateTime dayFrom = day.atStartOfDay(request.zone).isBefore(from) ? from : day.atStartOfDay(request.zone);
            ZonedDateTime dayTo = day.plusDays(1).atStartOfDay(request.zone).minusSeconds(1);
            JsonObject row = temperatureRow(vehicle, port, FleetData.points(vehicle, dayFrom, dayTo.isAfter(to) ? to : dayTo));
            if (row == null) continue;
            row.addProperty("date", DateTimeFormatter.ofPattern(dateFormat, Locale.ENGLISH).format(day));
            row.addProperty("millis", day.atStartOfDay(request.zone).toInstant().toEpochMilli());
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject temperatureReadings(Request request) {
        JsonObject vehicle = vehicleOf(request, "objectId");
        if (vehicle == null) return fail("unknownVehicle", request);
        int port = portIndex(vehicle, request.get("portId"));
        List<JsonObject> rows = new ArrayList<>();
        for (FleetData.Point point : FleetData.points(vehicle, request.from(), request.to())) {
            JsonArray values = point.data.getAsJsonArray("temperature");
            if (port < 0 || values == null || values.size() <= port) continue;
            JsonObject row = new JsonObject();
            row.addProperty("time", point.millis);
            row.addProperty("temperature_value", values.get(port).getAsDouble());
            row.addProperty("temperature_unit", data.setting("temperatureUnit"));
            row.addProperty("speed", point.speed());
            row.addProperty("location", point.location());
            row.addProperty("ignition_status", point.ignition() ? "ON" : "OFF");
            row.addProperty("ac_status", str(point.data, "ac", "OFF"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    // ---- digital ports ----

    private List<long[]> portEvents(JsonObject vehicle, String portNo, ZonedDateTime from, ZonedDateTime to, List<JsonObject> sources) {
        List<long[]> result = new ArrayList<>();
        for (JsonElement element : data.array("digitalEvents")) {
            JsonObject event = element.getAsJsonObject();
            if (!str(event, "vehicleId").equals(str(vehicle, "id")) || !str(event, "portNo").equals(portNo)) continue;
            long length = LocalTime.parse(str(event, "close")).toSecondOfDay() - LocalTime.parse(str(event, "open")).toSecondOfDay();
            for (long millis : FleetData.times(vehicle, str(event, "open"), from, to)) {
                result.add(new long[]{millis, millis + length * 1000L});
                sources.add(event);
            }
        }
        return result;
    }

    private JsonObject digitalSummary(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        long range = Math.min(to.toInstant().toEpochMilli(), System.currentTimeMillis()) - from.toInstant().toEpochMilli();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : FleetData.filter(request.vehicles(), "id", request.get("vehicleIds"))) {
            JsonArray ports = vehicle.getAsJsonArray("digitalPorts");
            if (ports == null || ports.size() == 0) continue;
            JsonArray portRows = new JsonArray();
            int total = 0;
            for (JsonElement element : ports) {
                JsonObject port = element.getAsJsonObject();
                List<long[]> events = portEvents(vehicle, str(port, "portNo"), from, to, new ArrayList<>());
                long open = 0;
                for (long[] event : events) open += event[1] - event[0];
                JsonObject portRow = new JsonObject();
                portRow.addProperty("PORT", str(port, "name"));
                portRow.addProperty("PORT_NO", str(port, "portNo"));
                portRow.addProperty("EVENTS", String.valueOf(events.size() * 2));
                portRow.addProperty("NO_OF_OPEN", String.valueOf(events.size()));
                portRow.addProperty("NO_OF_CLOSE", String.valueOf(events.size()));
                portRow.addProperty("OPEN_DURATION", duration(open));
                portRow.addProperty("CLOSE_DURATION", duration(Math.max(0, range - open)));
                portRows.add(portRow);
                total += events.size() * 2;
            }
            JsonObject row = new JsonObject();
            row.addProperty("VEHICLE_ID", str(vehicle, "id"));
            row.addProperty("VEHICLE_NO", str(vehicle, "number"));
            row.addProperty("TOTAL_ATTACHED_PORTS", String.valueOf(ports.size()));
            row.addProperty("TOTAL_EVENTS", String.valueOf(total));
            row.add("PORTS", portRows);
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject digitalDetail(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        List<JsonObject> sources = new ArrayList<>();
        List<long[]> events = portEvents(vehicle, request.get("portNo"), from, to, sources);
        Map<LocalDate, JsonArray> byDay = new LinkedHashMap<>();
        for (int i = 0; i < events.size(); i++) {
            long[] event = events.get(i);
            LocalDate day = Instant.ofEpochMilli(event[0]).atZone(request.zone).toLocalDate();
            JsonObject item = new JsonObject();
            item.addProperty("start_time", data.formatTime(event[0], request.zone));
            item.addProperty("start_location", str(sources.get(i), "startLocation"));
            item.addProperty("end_time", data.formatTime(event[1], request.zone));
            item.addProperty("end_location", str(sources.get(i), "endLocation"));
            item.addProperty("duration", duration(event[1] - event[0]));
            item.addProperty("is_open", true);
            byDay.computeIfAbsent(day, d -> new JsonArray()).add(item);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<LocalDate, JsonArray> entry : byDay.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("DATE", DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(entry.getKey()));
            row.add("events", entry.getValue());
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    // ---- petrol man, railway employees, services ----

    private JsonObject petrolMan(Request request) {
        String filter = request.get("filter");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.root.getAsJsonObject("petrolMan").getAsJsonArray("rows")) {
            JsonObject source = element.getAsJsonObject();
            if (filter != null && !filter.isEmpty() && !filter.equalsIgnoreCase("ALL")
                    && !FleetData.ids(source.get("exceptions")).contains(filter)) continue;
            JsonObject row = source.deepCopy();
            row.remove("exceptions");
            // The shift times are given for the date asked.
            String date = request.get("date");
            for (String key : new String[]{"allocated_start_time", "actual_start_time", "allocated_end_time", "actual_end_time"}) {
                row.addProperty(key, (date == null ? "" : date + " ") + str(source, key));
            }
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject railwaySummary(Request request) {
        if (request.account == null) return fail("noAccess", request);
        ZonedDateTime from = request.from();
        ZonedDateTime to = request.to();
        String status = request.get("operation");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.array("railwayEmployees")) {
            JsonObject employee = element.getAsJsonObject();
            JsonObject vehicle = data.vehicle(str(employee, "vehicle_id"));
            if (vehicle == null || !request.vehicles().contains(vehicle)) continue;
            if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("Open") && !status.equalsIgnoreCase("Filter")
                    && !status.equalsIgnoreCase("ALL") && !status.equalsIgnoreCase(str(employee, "status"))) continue;
            for (long start : FleetData.times(vehicle, str(employee, "start"), from, to)) {
                ZonedDateTime startAt = Instant.ofEpochMilli(start).atZone(request.zone);
                ZonedDateTime endAt = startAt.toLocalDate().atTime(LocalTime.parse(str(employee, "end"))).atZone(request.zone);
                FleetData.Summary summary = data.summarize(vehicle, startAt, endAt);
                JsonObject row = new JsonObject();
                row.addProperty("vehicle_id", integer(vehicle, "id", 0));
                for (String key : new String[]{"device", "employee_name", "route_name", "start_point", "end_point", "status", "visited_point", "non_visited_point"}) {
                    row.addProperty(key, str(employee, key));
                }
                row.addProperty("actual_start_time", data.formatTime(start, request.zone));
                row.addProperty("actual_end_time", data.formatTime(endAt.toInstant().toEpochMilli(), request.zone));
                row.addProperty("detail_start_time", data.formatTime(start, request.zone));
                row.addProperty("detail_end_time", data.formatTime(endAt.toInstant().toEpochMilli(), request.zone));
                row.addProperty("actual_total_km", Math.round(summary.distanceKm * 10) / 10.0);
                row.addProperty("avg_speed", Math.round(summary.avgSpeed() * 10) / 10.0);
                row.addProperty("speed_unit", speedUnit());
                row.addProperty("stoppage_count", summary.stops.size());
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject railwayDetail(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        FleetData.Summary summary = data.summarize(vehicle, request.from(), request.to());
        List<JsonObject> rows = new ArrayList<>();
        int number = 1;
        for (FleetData.Stop stop : summary.stops) {
            JsonObject row = new JsonObject();
            row.addProperty("stop_no", number++);
            row.addProperty("employee_id", integer(vehicle, "id", 0));
            row.addProperty("start_time", data.formatTime(stop.arrival, request.zone));
            row.addProperty("end_time", data.formatTime(stop.departure, request.zone));
            row.addProperty("stop_duration", duration(stop.departure - stop.arrival));
            row.addProperty("location", stop.first.location());
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject vehicleService(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : data.vehicles(request.account)) {
            JsonObject row = vehicle.getAsJsonObject("service").deepCopy();
            row.addProperty("VEHICLEID", str(vehicle, "id"));
            row.addProperty("VEHICLENO", str(vehicle, "number"));
            row.addProperty("VEHICLETYPE", str(vehicle, "type"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    // ---- immobilize / security ----

    private JsonObject commandStatus(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        JsonObject status = new JsonObject();
        for (String kind : new String[]{"immobilize", "security"}) {
            JsonObject state = vehicle.getAsJsonObject(kind).deepCopy();
            state.remove("supported");
            status.add(kind, state);
        }
        return success(status, request);
    }

    private JsonObject commandHistory(Request request) {
        JsonObject vehicle = vehicleOf(request, "vehicleId");
        if (vehicle == null) return fail("unknownVehicle", request);
        String type = request.get("type");
        List<JsonObject> rows = new ArrayList<>();
        JsonArray history = vehicle.getAsJsonArray("commandHistory");
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject entry = history.get(i).getAsJsonObject();
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(str(entry, "type"))) continue;
            JsonObject row = entry.deepCopy();
            row.remove("type");
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    /**
     * Applies an immobilize ("I") or security (any other type) command with the new status
     * On/Off to the vehicle and records it. Returns false for an unknown vehicle or a vehicle
     * without that function.
     */
    synchronized boolean command(JsonObject vehicle, String type, String newStatus, String by) {
        if (vehicle == null) return false;
        String kind = "I".equalsIgnoreCase(type) || "IMMOBILIZE".equalsIgnoreCase(type) ? "immobilize" : "security";
        JsonObject state = vehicle.getAsJsonObject(kind);
        if (!flag(state, "supported")) return false;
        String value = "on".equalsIgnoreCase(newStatus) ? "On" : "Off";
        ZoneId zone = data.zone(data.account(by) != null ? data.account(by) : data.accountByName(by));
        String now = data.formatTime(System.currentTimeMillis(), zone);
        state.addProperty("current_status", value);
        state.addProperty("status", "success");
        state.addProperty("last_action", value);
        state.addProperty("message", String.format(data.message("commandAccepted"), value, str(vehicle, "number")));
        JsonObject account = data.account(by);
        JsonObject entry = new JsonObject();
        entry.addProperty("type", kind.equals("immobilize") ? "I" : "S");
        entry.addProperty("time", now);
        entry.addProperty("command", value);
        entry.addProperty("status", "SUCCESS");
        entry.addProperty("remark", "");
        entry.addProperty("fail_reason", "");
        entry.addProperty("user_name", account != null ? str(account, "userName") : by);
        vehicle.getAsJsonArray("commandHistory").add(entry);
        return true;
    }

    // ---- parking ----

    private JsonObject parkingObjects(Request request) {
        if (request.account == null) return fail("noAccess", request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            double[] position = data.position(vehicle);
            JsonObject row = new JsonObject();
            row.addProperty("object_id", integer(vehicle, "id", 0));
            row.addProperty("object_number", str(vehicle, "number"));
            row.addProperty("object_type", str(vehicle, "type"));
            row.addProperty("object_status", str(vehicle, "status"));
            row.addProperty("imei_no", str(vehicle, "imei"));
            row.addProperty("lat", position[0]);
            row.addProperty("lon", position[1]);
            row.addProperty("angle", Math.round(position[2]));
            row.addProperty("location", data.location(vehicle, position));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject parkingViolations(Request request) {
        if (request.account == null) return fail("noAccess", request);
        String parked = request.fields.get("parkingObjects");
        List<JsonObject> rows = new ArrayList<>();
        if (parked != null && !parked.isEmpty()) {
            double radius = number(data.settings, "parkingRadiusMeters", 50) / 1000.0;
            for (JsonElement element : new JsonParser().parse(parked).getAsJsonArray()) {
                JsonObject object = element.getAsJsonObject();
                String id = str(object, "object_id", str(object, "OBJECTID", str(object, "id")));
                JsonObject vehicle = data.vehicle(id);
                if (vehicle == null || !request.vehicles().contains(vehicle)) continue;
                double[] position = data.position(vehicle);
                if (FleetData.distanceKm(number(object, "lat", 0), number(object, "lon", 0), position[0], position[1]) > radius) {
                    JsonObject row = new JsonObject();
                    row.addProperty("object_id", integer(vehicle, "id", 0));
                    row.addProperty("object_number", str(vehicle, "number"));
                    rows.add(row);
                }
            }
        }
        return success(rows(rows), request);
    }

    // ---- devices ----

    private JsonObject gpsDevices(Request request) {
        if (request.account == null) return fail("noAccess", request);
        // vehicleType narrows the list when it names a vehicle type of the data.
        String type = request.get("vehicleType");
        boolean known = false;
        for (JsonObject vehicle : request.vehicles()) known |= str(vehicle, "type").equalsIgnoreCase(type);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject vehicle : request.vehicles()) {
            if (known && !str(vehicle, "type").equalsIgnoreCase(type)) continue;
            rows.add(deviceRow(vehicle));
        }
        return success(rows(rows), request);
    }

    private JsonObject deviceRow(JsonObject vehicle) {
        JsonObject company = data.company(integer(vehicle, "companyId", 0));
        JsonObject model = data.byId("deviceModels", "id", str(vehicle, "deviceModelId"));
        JsonObject row = new JsonObject();
        row.addProperty("GPSDEVICEID", str(vehicle, "gpsDeviceId"));
        row.addProperty("DEVICENAME", str(vehicle, "deviceName"));
        row.addProperty("COMPANYID", str(vehicle, "companyId"));
        row.addProperty("COMPANY", str(company, "name"));
        JsonArray locations = company.getAsJsonArray("locations");
        JsonObject location = locations.size() > 0 ? locations.get(0).getAsJsonObject() : null;
        for (JsonElement element : locations) if (str(element.getAsJsonObject(), "id").equals(str(vehicle, "locationId"))) location = element.getAsJsonObject();
        row.addProperty("LOCATIONID", str(vehicle, "locationId", str(location, "id", "0")));
        row.addProperty("LOCATION", str(location, "name", "--"));
        row.addProperty("DEVICEMODEL", str(model, "name", "--"));
        row.addProperty("DEVICEMODELID", str(vehicle, "deviceModelId"));
        row.addProperty("IMEINUMBER", str(vehicle, "imei"));
        row.addProperty("VEHICLEID", str(vehicle, "id"));
        row.addProperty("VEHICLENUMBER", str(vehicle, "number"));
        row.addProperty("VEHICLENAME", str(vehicle, "name"));
        row.addProperty("SIMNUMBER", str(vehicle, "sim"));
        row.addProperty("CREATEDDATE", str(vehicle, "createdDate"));
        row.addProperty("ACTIVATIONDATE", str(vehicle, "activationDate"));
        row.addProperty("STATUS", str(vehicle, "status"));
        row.addProperty("TIMEZONE", str(vehicle, "timeZoneId", "1"));
        row.addProperty("TOTALPORT", String.valueOf(integer(model, "totalPort", 0)));
        row.add("PORTSPECIFICATION", portAllocation(vehicle));
        row.addProperty("EXPIREDATE", str(vehicle, "expireDate", ""));
        return row;
    }

    private List<JsonObject> byReseller(String arrayName, String resellerId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : data.array(arrayName)) {
            JsonObject object = element.getAsJsonObject();
            if (resellerId == null || resellerId.isEmpty() || resellerId.equals("0") || resellerId.equals(str(object, "resellerId"))) {
                result.add(object);
            }
        }
        return result;
    }

    private static JsonArray idNames(List<JsonObject> objects, String idKey, String nameKey) {
        JsonArray rows = new JsonArray();
        for (JsonObject object : objects) {
            JsonObject row = new JsonObject();
            row.addProperty(idKey, integer(object, "id", 0));
            row.addProperty(nameKey, str(object, "name"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject addDeviceData(Request request) {
        if (request.account == null) return fail("noAccess", request);
        String reseller = request.get("resellerId");
        JsonObject row = new JsonObject();
        row.add("DEVICEMODELDATA", idNames(byReseller("deviceModels", reseller), "DEVICEMODELID", "DEVICEMODEL"));
        List<JsonObject> resellers = new ArrayList<>();
        for (JsonElement element : data.array("resellers")) {
            JsonObject object = element.getAsJsonObject();
            if ("Admin".equalsIgnoreCase(str(request.account, "userType")) || str(object, "id").equals(reseller)) resellers.add(object);
        }
        row.add("RESELLERDATA", idNames(resellers, "RESELLERID", "RESELLERNAME"));
        row.add("VEHICLEMODELDATA", idNames(toList(data.array("vehicleModels")), "VEHICLEMODELID", "VEHICLEMODEL"));
        row.add("COMPANYDATA", idNames(data.companies(request.account), "COMPANYID", "COMPANYNAME"));
        return success(one(row), request);
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) result.add(element.getAsJsonObject());
        return result;
    }

    private JsonObject locations(Request request) {
        JsonObject company = data.company(Integer.parseInt(request.get("companyId")));
        return success(idNames(company == null ? new ArrayList<>() : toList(company.getAsJsonArray("locations")), "LOCATIONID", "LOCATIONNAME"), request);
    }

    private JsonObject users(Request request) {
        String company = request.get("companyId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.array("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (!FleetData.ids(account.get("companyIds")).contains(company)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("USERID", integer(account, "userId", 0));
            row.addProperty("USERNAME", str(account, "userName"));
            rows.add(row);
        }
        return success(rows(rows), request);
    }

    private JsonObject portSpecification(Request request) {
        JsonObject model = data.byId("deviceModels", "id", request.get("deviceModelId"));
        List<JsonObject> rows = new ArrayList<>();
        if (model != null) {
            for (JsonElement element : model.getAsJsonArray("ports")) {
                JsonObject port = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("MODELPORTSPECIFICATIONID", integer(port, "specId", 0));
                row.addProperty("PROPERTYNAME", str(port, "property"));
                row.addProperty("PROPERTYCATEGORY", str(port, "category"));
                JsonArray allocations = new JsonArray();
                for (JsonElement a : port.getAsJsonArray("allocations")) {
                    JsonObject allocation = new JsonObject();
                    allocation.addProperty("PORTALLOCATIONID", integer(a.getAsJsonObject(), "id", 0));
                    allocation.addProperty("PORTNAME", str(a.getAsJsonObject(), "name"));
                    allocations.add(allocation);
                }
                row.add("PORTALLOCATIONDATA", allocations);
                rows.add(row);
            }
        }
        return success(rows(rows), request);
    }

    private JsonObject timeZones(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.array("timeZones")) {
            JsonObject zone = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("timezone_value", integer(zone, "value", 0));
            row.addProperty("timezone_name", str(zone, "name"));
            rows.add(row);
        }
        return success(rows, request);
    }

    private JsonObject addDevice(Request request) {
        String imei = request.get("imeiNumber");
        if (imei == null || imei.isEmpty() || data.vehicleByImei(imei) != null) return fail("deviceExists", request);
        int id = 0;
        int deviceId = 0;
        for (JsonElement element : data.array("vehicles")) {
            id = Math.max(id, integer(element.getAsJsonObject(), "id", 0));
            deviceId = Math.max(deviceId, integer(element.getAsJsonObject(), "gpsDeviceId", 0));
        }
        JsonObject model = data.byId("vehicleModels", "id", request.get("vehicleModelId"));
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("id", id + 1);
        vehicle.addProperty("number", request.get("vehicleNo"));
        vehicle.addProperty("name", request.get("vehicleNo"));
        vehicle.addProperty("type", str(model, "name", "Car"));
        vehicle.addProperty("companyId", Integer.parseInt(request.get("companyId")));
        vehicle.addProperty("branchId", Integer.parseInt(request.get("branchId")));
        // the form's branch is one of the company's locations (getLocation)
        vehicle.addProperty("locationId", request.get("branchId"));
        vehicle.addProperty("groupId", request.get("userGroupId"));
        vehicle.addProperty("gpsDeviceId", deviceId + 1);
        vehicle.addProperty("deviceName", request.get("vehicleNo"));
        vehicle.addProperty("imei", imei);
        vehicle.addProperty("sim", request.get("simNumber"));
        vehicle.addProperty("deviceModelId", Integer.parseInt(request.get("deviceModelId")));
        vehicle.addProperty("vehicleModelId", Integer.parseInt(request.get("vehicleModelId")));
        vehicle.addProperty("timeZoneId", request.get("timeZoneId"));
        String today = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH).format(LocalDate.now(request.zone));
        vehicle.addProperty("createdDate", today);
        vehicle.addProperty("activationDate", "--");
        String expire = request.get("expireDate");
        // the form sends the day as yyyy-MM-dd 00:00:00; devices keep dd-MM-yyyy
        if (expire != null && expire.matches("\\d{4}-\\d{2}-\\d{2}.*")) expire = expire.substring(8, 10) + "-" + expire.substring(5, 7) + "-" + expire.substring(0, 4);
        vehicle.addProperty("expireDate", expire == null ? "" : expire);
        vehicle.addProperty("status", "NODATA");
        JsonObject current = new JsonObject();
        current.addProperty("lat", 0.0);
        current.addProperty("lon", 0.0);
        current.addProperty("angle", 0);
        current.addProperty("speed", 0);
        current.addProperty("location", "--");
        current.addProperty("dataReceived", "--");
        vehicle.add("current", current);
        vehicle.add("ports", new JsonObject());
        JsonObject battery = new JsonObject();
        for (String key : new String[]{"percent", "internalPercent", "internalVoltage"}) battery.addProperty(key, "NA");
        vehicle.add("battery", battery);
        for (String kind : new String[]{"immobilize", "security"}) {
            JsonObject state = new JsonObject();
            state.addProperty("supported", false);
            state.addProperty("current_status", "Off");
            state.addProperty("status", "--");
            state.addProperty("last_action", "--");
            state.addProperty("message", "");
            vehicle.add(kind, state);
        }
        vehicle.add("commandHistory", new JsonArray());
        JsonObject service = new JsonObject();
        for (String key : new String[]{"INSURANCE", "TAX", "CF"}) service.addProperty(key, "--");
        vehicle.add("service", service);
        allocatePorts(vehicle, request.fields.get("portAllocation"), true);
        vehicle.add("history", new JsonArray());
        data.array("vehicles").add(vehicle);
        // The login the form asked for becomes an account of the company.
        String login = request.get("loginId");
        if (login != null && !login.isEmpty() && data.accountByName(login) == null) {
            int userId = 0;
            for (JsonElement element : data.array("accounts")) userId = Math.max(userId, integer(element.getAsJsonObject(), "userId", 0));
            JsonObject account = data.array("accounts").get(0).getAsJsonObject().deepCopy();
            account.addProperty("userId", userId + 1);
            account.addProperty("userName", login);
            account.addProperty("password", request.fields.get("loginPassword"));
            account.addProperty("userType", "User");
            account.addProperty("userGroupId", "3");
            account.addProperty("userLevelRights", "3");
            account.addProperty("status", "SUCCESS");
            for (String key : new String[]{"message", "localMessage", "title", "updateButtonText", "blockButtonText"}) account.remove(key);
            JsonArray screens = new JsonArray();
            screens.add("1475");
            screens.add("1228");
            account.add("screenInfo", screens);
            JsonArray companies = new JsonArray();
            companies.add(Integer.parseInt(request.get("companyId")));
            account.add("companyIds", companies);
            JsonArray vehicles = new JsonArray();
            vehicles.add(id + 1);
            account.add("vehicleIds", vehicles);
            data.array("accounts").add(account);
        }
        return done("deviceAdded", request);
    }

    private JsonObject editDevice(Request request) {
        JsonObject vehicle = data.byId("vehicles", "gpsDeviceId", request.get("gpsDeviceId"));
        if (vehicle == null) return fail("unknownDevice", request);
        String imei = request.get("imeiNumber");
        JsonObject other = imei == null ? null : data.vehicleByImei(imei);
        if (other != null && other != vehicle) return fail("deviceExists", request);
        if (request.get("deviceName") != null) vehicle.addProperty("deviceName", request.get("deviceName"));
        if (request.get("simNumber") != null) vehicle.addProperty("sim", request.get("simNumber"));
        if (imei != null) vehicle.addProperty("imei", imei);
        if (request.get("timeZoneId") != null) vehicle.addProperty("timeZoneId", request.get("timeZoneId"));
        if (request.get("locationId") != null) vehicle.addProperty("locationId", request.get("locationId"));
        allocatePorts(vehicle, request.fields.get("portAllocation"), false);
        return done("deviceUpdated", request);
    }

    /**
     * The device's port allocation, [{PROPERTYNAME, PORTALLOCATION (the port name),
     * DEVICEPORTSPECIFICATIONID}]: as set by the forms, else for each property of its model
     * the first of its ports not taken yet.
     */
    private JsonArray portAllocation(JsonObject vehicle) {
        if (vehicle.has("portAllocation")) return vehicle.getAsJsonArray("portAllocation");
        JsonArray specification = new JsonArray();
        JsonObject model = data.byId("deviceModels", "id", str(vehicle, "deviceModelId"));
        if (model == null) return specification;
        Set<String> taken = new HashSet<>();
        for (JsonElement element : model.getAsJsonArray("ports")) {
            JsonObject port = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("PROPERTYNAME", str(port, "property"));
            // the first of its ports that no other property has taken
            String name = "";
            for (JsonElement allocation : port.getAsJsonArray("allocations")) {
                String candidate = str(allocation.getAsJsonObject(), "name");
                if (!taken.contains(candidate)) {
                    name = candidate;
                    break;
                }
            }
            taken.add(name);
            item.addProperty("PORTALLOCATION", name);
            item.addProperty("DEVICEPORTSPECIFICATIONID", str(port, "specId"));
            specification.add(item);
        }
        return specification;
    }

    /**
     * Applies what the add / edit forms send, {"port_data": [{PROPERTYNAME, PORTNAME,
     * MODELPORTSPECIFICATIONID, MODE}]} (MODE I insert, U update, D delete), to the device's port
     * allocation (of a device just added: to none).
     */
    private void allocatePorts(JsonObject vehicle, String sent, boolean added) {
        if (sent == null || !sent.trim().startsWith("{")) return;
        JsonArray entries = new JsonParser().parse(sent).getAsJsonObject().getAsJsonArray("port_data");
        if (entries == null) return;
        // a new device has only the ports the form allocated
        JsonArray allocation = added ? new JsonArray() : portAllocation(vehicle);
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            String property = str(entry, "PROPERTYNAME");
            for (int i = allocation.size() - 1; i >= 0; i--) {
                if (property.equals(str(allocation.get(i).getAsJsonObject(), "PROPERTYNAME"))) allocation.remove(i);
            }
            if ("D".equals(str(entry, "MODE"))) continue;
            JsonObject item = new JsonObject();
            item.addProperty("PROPERTYNAME", property);
            item.addProperty("PORTALLOCATION", str(entry, "PORTNAME"));
            item.addProperty("DEVICEPORTSPECIFICATIONID", str(entry, "MODELPORTSPECIFICATIONID"));
            allocation.add(item);
        }
        vehicle.add("portAllocation", allocation);
    }
}
