/*
 * Declares the form-post calls the app makes to the fleet server, for use through Retrofit with a
 * Gson converter and the RxJava2 call adapter that SessionHelper sets up; callers get an instance
 * from SessionHelper.getApiService, which is bound to whichever base URL was current when it was
 * built. The action name is not fixed by any method, so each caller must pass the right one as the
 * first argument, and overloads such as the several named request differ only by their parameter
 * lists. Replies come back in four shapes: a Call of the row-list ApiResponse, which runs only
 * when executed or enqueued; an Observable or Single of that same type; an Observable or Single of
 * the generic response type wrapping a model or model list; and the plain Single of String from
 * sendCommand. The Observable and Single calls send nothing until subscribed. Parameters of
 * primitive type (int, long, boolean, double) can never be null, so they are always sent.
 */
package com.app.remote.api.client;

import app.core.network.api.model.ApiResponse;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.flitrack.vts.models.DriverBean;
import com.taltator.flitrack.vts.models.FuelGraphData;
import com.taltator.flitrack.vts.models.HistoryBean;
import com.taltator.flitrack.vts.models.LiveTrackingVehicleFind;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.flitrack.vts.models.MachineItems;
import com.taltator.flitrack.vts.models.ParkedObjectBean;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.flitrack.vts.models.PetrolManReportExceptionFilterItem;
import com.taltator.flitrack.vts.models.PetrolManReportItem;
import com.taltator.flitrack.vts.models.PoiBean;
import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.models.StatusCommandBean;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.flitrack.vts.models.TemperatureDetailItem;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;
import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.models.TimeZoneBean;
import com.taltator.flitrack.vts.models.TooltipItem;
import com.taltator.flitrack.vts.models.TravelSummaryItem;
import com.taltator.flitrack.vts.models.VehicleServiceBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The fleet server's API. Every request is a form post to one entry point whose "action" field
 * names what is asked; the other fields are the action's parameters (a null one is left out).
 * Replies are JSON: status, message texts and data (a list of rows, or a model for the typed
 * replies). Several methods send the same action under the names their screens use.
 * sendCommand goes to the device command service (its own Retrofit on port 2131).
 */
public interface ApiService {

    String ENTRY_POINT = "mobileapi";

    // addTrip: fragments/LiveTracking addTrip()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> addTrip(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("tripTime") long tripTime,
            @Field("description") String description);

    // changePassword: main/SettingActivity (was .a("changePassword", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> changePassword(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("updatedBy") String updatedBy,
            @Field("projectId") String projectId);

    // doLogin: main/MainActivity notification path + refreshSession() (both pass the token before
    // the device id)
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<LoginDetail>>> doLogin(
            @Field("action") String action,
            @Field("userName") String userName,
            @Field("password") String password,
            @Field("fcmToken") String fcmToken,
            @Field("deviceId") String deviceId,
            @Field("appVersion") String appVersion,
            @Field("packageName") String packageName,
            @Field("platform") String platform,
            @Field("rememberMe") boolean rememberMe,
            @Field("sessionCheck") boolean sessionCheck,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("loginKey") String loginKey,
            @Field("clientId") String clientId);

    // doLogin: main/LoginActivity doLogin(), main/SplashScreen
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<LoginDetail>>> login(
            @Field("action") String action,
            @Field("userName") String userName,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("fcmToken") String fcmToken,
            @Field("appVersion") String appVersion,
            @Field("packageName") String packageName,
            @Field("platform") String platform,
            @Field("rememberMe") boolean rememberMe,
            @Field("sessionCheck") boolean sessionCheck,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("loginKey") String loginKey,
            @Field("clientId") String clientId);

    // doLogout: main/FindMyVehicle, main/FindMyVehicleDetail, main/MainActivity logout(), main/SettingActivity (was .b("doLogout", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> doLogout(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("appType") String appType,
            @Field("loginToken") String loginToken,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // editGPSDevice: main/EditGpsDevice
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> editGpsDevice(
            @Field("action") String action,
            @Field("adminId") String adminId,
            @Field("userId") String userId,
            @Field("gpsDeviceId") String gpsDeviceId,
            @Field("companyId") String companyId,
            @Field("locationId") String locationId,
            @Field("deviceName") String deviceName,
            @Field("simNumber") String simNumber,
            @Field("imeiNumber") String imeiNumber,
            @Field("deviceModelId") String deviceModelId,
            @Field("vehicleId") String vehicleId,
            @Field("projectId") String projectId,
            @Field("portAllocation") String portAllocation,
            @Field("timeZoneId") String timeZoneId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") String recordId,
            @Field("ipAddress") String ipAddress);

    // getAlertDashBoardData: reports/AlertReport loadAlerts()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getAlertDashBoardData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("vehicleId") String vehicleId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("token") String token);

    // getAllVehicle: fragments/LiveTracking loadAllVehicles()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getAllVehicle(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds,
            @Field("groupIds") String groupIds,
            @Field("branchIds") String branchIds);

    // getBranch: fragments/LiveTracking
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getBranch(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds);

    // getBranch: reports/StoppageSummaryReport, reports/TravelSummaryReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getBranchList(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds);

    // getChartData: reports/fuel/FuelGraphActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<FuelGraphData>>> requestChart(
            @Field("action") String action,
            @Field("vehicleId") int vehicleId,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("sessionKey") String sessionKey);

    // getCommandStatus: main/ImmobilizeActivity refreshStatus
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<StatusCommandBean>> request(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") String vehicleId);

    // getImmobilizeAndSecurityHistory: main/ImmobilizeActivity loadHistory()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<HistoryBean>>> request(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") String vehicleId,
            @Field("type") String type);

    // getCompany: main/AddDeviceActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getCompanies(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("resellerId") String resellerId);

    // getCompany: fragments/LiveTracking
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getCompany(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("resellerId") String resellerId);

    // getCompany: reports/StoppageSummaryReport, reports/TravelSummaryReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getCompanyList(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("resellerId") String resellerId);

    // getDashboardData: fragments/EasySecureDashboard
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDashboard(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/AmbicaDashboard, DashboardFragment, DashboardFragment3, EyeslineDashboard, FindNearBy, IndianDashboard, DashboardFragment4 + RoutInfoDashboard (were .b("getDashboardData", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDashboardData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: reports/DashboardDetailFragment
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDashboardData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport);

    // getDashboardData: fragments/AnsDashboard
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<ApiResponse> getDashboardDataObservable(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/DashboardDetailFragment
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDashboardDetail(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("filter") String filter,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/MarutiDashboard
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDashboardSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/DashboardFragment2
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> requestDashboard(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/DashboardFragment5
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> requestReport(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDashboardData: fragments/AditiDashboard (action passed in a local)
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> fetchDashboard(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("status") String status,
            @Field("isTempReport") boolean isTempReport,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDigitalPortDetailsData: reports/DigitalPort/DigitalPortDetailActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<DigitalPortDetailItemNew>>> getDigitalPortDetails(
            @Field("action") String action,
            @Field("userId") int userId,
            @Field("vehicleId") String vehicleId,
            @Field("portNo") String portNo,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId,
            @Field("clientId") String clientId);

    // getDigitalPortSummary: reports/DigitalPort/DigitalPortSummary
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<DigitalPortSummaryItem>>> callApi(
            @Field("action") String action,
            @Field("userId") int userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("vehicleIds") String vehicleIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("subAction") String subAction,
            @Field("clientId") String clientId);

    // getDriverInfoFleetGraud: fragments/DriverInfoFragment
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<DriverBean>>> getDriverInfo(
            @Field("action") String action,
            @Field("userId") int userId,
            @Field("activeOnly") boolean activeOnly);

    // getFindNearByData: fragments/FindNearBy
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getFindNearByData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("radius") int radius);

    // getGPSDeviceModel: main/AddDeviceActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDeviceModels(
            @Field("action") String action,
            @Field("resellerId") String resellerId);

    // getGeofenceData: fragments/LiveTracking loadGeofenceData()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getGeofenceData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("operation") String operation,
            @Field("companyId") String companyId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("branchIds") String branchIds);

    // getGpsDeviceData: fragments/GpsDeviceOverview loadDevices()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getGpsDeviceData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("vehicleType") String vehicleType);

    // getGpsDeviceResellerDeviceModelVehicleModel: main/AddDeviceActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getAddDeviceData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("resellerId") String resellerId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getGroup: fragments/LiveTracking loadGroup()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getGroup(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds,
            @Field("branchIds") String branchIds);

    // getGroup: reports/StoppageSummaryReport, reports/TravelSummaryReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getGroupList(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds,
            @Field("branchIds") String branchIds);

    // getLiveTrackingData: fragments/LiveTracking, fragments/WeaponTracking, main/MainActivity loadLiveTrackingData()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getLiveTrackingData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("companyIds") String companyIds,
            @Field("groupIds") String groupIds,
            @Field("vehicleIds") String vehicleIds,
            @Field("branchIds") String branchIds,
            @Field("operation") String operation,
            @Field("companyId") String companyId,
            @Field("viewType") String viewType,
            @Field("recordId") String recordId,
            @Field("projectBranchIds") String projectBranchIds);

    // getLiveTrackingData: main/FindMyVehicle loadLiveTrackingData()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<LiveTrackingVehicleFind>>> getLiveTrackingData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getLocation: main/AddDeviceActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getLocations(
            @Field("action") String action,
            @Field("companyId") int companyId);

    // getMobileTemperatureDetail: masterreport/temprature/MasterTemperatureDetailActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<TemperatureDetailItem>>> getTemperatureDetail(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("objectId") String objectId,
            @Field("portId") int portId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getMobileTemperatureDetailSummary: masterreport/temprature/MasterTemperatureDetailSummaryActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<TemperatureDetailSummaryItem>>> getTemperatureDetailSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("objectId") String objectId,
            @Field("portId") int portId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getMobileTemperatureSummary: masterreport/temprature/MasterTemperatureSummary
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<TemperatureSummaryItem>>> getTemperatureSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("clientId") String clientId,
            @Field("vehicleIds") String vehicleIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getPOIInRange: fragments/FindNearBy
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<PoiBean>>> getPoiInRange(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("latitude") double latitude,
            @Field("longitude") double longitude,
            @Field("radius") int radius);

    // getParkingMapObjectData: main/parkingmode/ParkingMapActivity (was .a("getParkingMapObjectData", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<ParkingObjectBean>>> getParkingMapObjectData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("objectIds") String objectIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("projectId") String projectId);

    // getParkingViolationObjectData: main/parkingmode/ParkingService (was .a("getParkingViolationObjectData", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<ParkedObjectBean>>> getParkingViolationObjectData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("parkingObjects") String parkingObjects,
            @Field("objectIds") String objectIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("projectId") String projectId);

    // getPatrolmanExceptionalFilter: masterreport/petrolman/MasterPetrolManSummary
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<PetrolManReportExceptionFilterItem>>> request(
            @Field("action") String action,
            @Field("userId") String userId);

    // getPatrolmanReport: masterreport/petrolman/MasterPetrolManSummary loadReport()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<PetrolManReportItem>>> request(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("filter") String filter,
            @Field("date") String date,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("guid") String guid,
            @Field("accountId") int accountId);

    // getPlayBackData: main/AdvancePlayBack
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getPlayBackData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate);

    // getPortSpecification: main/AddDeviceActivity, main/EditGpsDevice
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getPortSpecification(
            @Field("action") String action,
            @Field("deviceModelId") String deviceModelId);

    // getRFIDData: reports/RfIdReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getReportByDate(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("rfidStatus") String rfidStatus,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getRailwayEmployeeDetail: masterreport/railwayemployee/MasterRailwayEmployeeDetail
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<RailwayEmployeeDetailItem>>> getDetailReport(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("subUserId") String subUserId,
            @Field("recordId") int recordId);

    // getRailwayEmployeeSummary: masterreport/railwayemployee/MasterRailwayEmployeeSummary
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<RailwayEmployeeSummaryItem>>> getSummaryReport(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("subUserId") String subUserId,
            @Field("recordId") int recordId);

    // getShareLocation: fragments/LiveTracking share
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<JsonObject>> getShareLocation(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("imeiNo") String imeiNo,
            @Field("coordinates") String coordinates,
            @Field("validity") String validity,
            @Field("vehicleId") String vehicleId,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("vehicleType") String vehicleType);

    // getStopPageDetailSummary: reports/StopDetail
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<StopReportDetailItem>>> getVehicleReport(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getStopPageSummary: fragments/DistanceFragment fetchSummary() (reportType KMSummary)
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getReport(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("vehicleIds") String vehicleIds,
            @Field("companyIds") String companyIds,
            @Field("groupIds") String groupIds,
            @Field("reportType") String reportType,
            @Field("branchIds") String branchIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getStopPageSummary: reports/StoppageSummaryReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getStoppageSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("vehicleIds") String vehicleIds,
            @Field("companyIds") String companyIds,
            @Field("groupIds") String groupIds,
            @Field("reportType") String reportType,
            @Field("branchIds") String branchIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getTimeZoneData: main/EditGpsDevice loadTimeZones()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<TimeZoneBean>>> getTimeZoneData(
            @Field("action") String action);

    // getTimeZoneData: main/AddDeviceActivity loadTimeZones()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<com.webservice.api.common.model.ApiResponse<ArrayList<TimeZoneBean>>> getTimeZones(
            @Field("action") String action);

    // getToConnectStatus: main/Activation connectToServer()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<ApiResponse> checkConnectStatus(
            @Field("action") String action,
            @Field("serverName") String serverName);

    // getToolTipData: fragments/LiveTracking, fragments/WeaponTracking, main/MainActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Single<ApiResponse> getToolTipData(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") String vehicleId,
            @Field("appType") String appType);

    // getToolTipData: main/FindMyVehicle + main/FindMyVehicleDetail (were .getToolTipData("getToolTipData", ...), which the other callers take as a Single of rows)
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<TooltipItem>>> getTooltipItems(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") String vehicleId,
            @Field("appType") String appType);

    // getTracknovateTrip: fragments/LiveTracking trip list
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getTracknovateTrip(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId);

    // getTravelDetailSummary: reports/TravelDetail
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getTravelDetailSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getDailyTravelDetail: reports/DailyTravelDetail (missing activity; its DailyTravelDetailCallback reads these rows)
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getDailyTravelDetail(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("vehicleId") int vehicleId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getTravelSummary: reports/TravelSummaryReport fetchSummary()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<TravelSummaryItem>>> getTravelSummary(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromDate") String fromDate,
            @Field("toDate") String toDate,
            @Field("companyIds") String companyIds,
            @Field("branchIds") String branchIds,
            @Field("groupIds") String groupIds,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("subAction") String subAction);

    // getUsers: main/AddDeviceActivity loadUsers()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getUsers(
            @Field("action") String action,
            @Field("resellerId") String resellerId,
            @Field("companyId") int companyId,
            @Field("branchId") int branchId);

    // getVTSTheme: main/AddDeviceActivity
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getThemes(
            @Field("action") String action,
            @Field("resellerId") String resellerId);

    // getVehicleList: reports/DailyTravelFragment
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> getVehicleList(
            @Field("action") String action,
            @Field("language") String language,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("userId") String userId);

    // getVehicleList: reports/fuel/FuelVehicleListFragment
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> requestVehicleList(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("reportName") String reportName,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("sessionKey") String sessionKey);

    // getVehicleReportSatcop: reports/MachineReport
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<MachineItems>>> getReportByMillis(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("fromTime") long fromTime,
            @Field("toTime") long toTime,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // getVehicleService: reports/VehicleServiceInfo
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<com.webservice.api.common.model.ApiResponse<ArrayList<VehicleServiceBean>>> getVehicleService(
            @Field("action") String action,
            @Field("language") String language);

    // setAddDeviceData: main/AddDeviceActivity save
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> addDevice(
            @Field("action") String action,
            @Field("resellerId") String resellerId,
            @Field("companyId") int companyId,
            @Field("companyName") String companyName,
            @Field("branchId") int branchId,
            @Field("branchName") String branchName,
            @Field("userId") int userId,
            @Field("loginId") String loginId,
            @Field("loginPassword") String loginPassword,
            @Field("mobileNo") String mobileNo,
            @Field("themeId") int themeId,
            @Field("userGroupId") int userGroupId,
            @Field("vehicleNo") String vehicleNo,
            @Field("vehicleModelId") int vehicleModelId,
            @Field("simNumber") String simNumber,
            @Field("imeiNumber") String imeiNumber,
            @Field("deviceModelId") int deviceModelId,
            @Field("createdBy") String createdBy,
            @Field("expireDate") String expireDate,
            @Field("portAllocation") String portAllocation,
            @Field("timeZoneId") String timeZoneId,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // setGeofenceTooltip: fragments/LiveTracking, main/AdvancePlayBack
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<ApiResponse> setGeofenceTooltip(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("isGeofence") boolean isGeofence);

    // setMobilesetting: main/SettingActivity updateMobileSetting() (was .b("setMobilesetting", ...))
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> setMobileSetting(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("dashboardScreenId") String dashboardScreenId,
            @Field("startUpScreen") String startUpScreen,
            @Field("operation") String operation,
            @Field("mapType") String mapType,
            @Field("viewType") String viewType,
            @Field("updatedBy") String updatedBy,
            @Field("projectId") String projectId);

    // setTooltip: fragments/LiveTracking saveTooltip()
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Observable<ApiResponse> setTooltip(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("isBatteryPercentage") boolean isBatteryPercentage,
            @Field("isBatteryVoltage") boolean isBatteryVoltage);

    // setUserLanguage: main/LanguageDialogShowListener
    @FormUrlEncoded
    @POST(ENTRY_POINT)
    Call<ApiResponse> updateUserSetting(
            @Field("action") String action,
            @Field("userId") String userId,
            @Field("language") String language,
            @Field("operation") String operation,
            @Field("formId") String formId,
            @Field("viewType") String viewType,
            @Field("recordId") int recordId,
            @Field("projectId") String projectId);

    // Device command ("<imei>,<I|S>,<new status>,M,<userId>") to the command service; it answers "ok".
    @FormUrlEncoded
    @POST("command")
    Single<String> sendCommand(@Field("command") String command);
}
