/*
 * Declares the Retrofit endpoints as asynchronous calls: each method returns void and delivers its
 * result to the trailing Callback. POST calls send form-encoded fields and GET calls send query
 * parameters. Each path is appended to the endpoint that RestAdapter builds from the stored host,
 * port and API name.
 */
package mellero.monish.pokayoke.Model;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The REST server's calls. Lists come back as JSON arrays; a failure carries {"Message": ...}.
 */
public interface ApiService {

    /**
     * The annotation values are the names the server receives. Renaming a Java parameter changes
     * nothing in the request, but changing an annotation value does.
     */
    @FormUrlEncoded
    @POST("/Login")
    void Login(@Field("pstrUserCode") String userCode,
               @Field("pstrPassword") String password,
               Callback<LoginResponse> callback);

    /**
     * PokaYokeOn sends who did the work, while PokaYokeOff sends a device id instead; both send
     * the date, the code, the new signal status and a remark.
     */
    @FormUrlEncoded
    @POST("/PokaYokeOn")
    void PokaYokeOn(@Field("pdtTrnDate") String trnDate,
                    @Field("pstrPokaYokeCode") String pokaYokeCode,
                    @Field("pstrSignalStatus") String signalStatus,
                    @Field("pstrWorkDoneBy") String workDoneBy,
                    @Field("pstrRemark") String remark,
                    Callback<ConnectionStringResponse> callback);

    @FormUrlEncoded
    @POST("/PokaYokeOff")
    void PokaYokeOff(@Field("pdtTrnDate") String trnDate,
                     @Field("pstrPokaYokeCode") String pokaYokeCode,
                     @Field("pstrSignalStatus") String signalStatus,
                     @Field("pstrDeviceId") String deviceId,
                     @Field("pstrRemark") String remark,
                     Callback<ConnectionStringResponse> callback);

    @GET("/GetPokaYokeList")
    void GetPokaYokeList(Callback<List<PokaYokeList>> callback);

    /**
     * V1 narrows the list to one assembly line, passed as pstrAssyLine; the plain call takes no
     * filter.
     */
    @GET("/GetPokaYokeListV1")
    void GetPokaYokeListV1(@Query("pstrAssyLine") String assyLine,
                           Callback<List<PokaYokeList>> callback);

    @GET("/GetTechnicianList")
    void GetTechnicianList(Callback<List<TechnicianList>> callback);

    /**
     * The parent station is an int, the same type that LoginResponse returns.
     */
    @GET("/GetAssyStations")
    void getAssemblyStationResponse(@Query("pIntParentStation") int parentStation,
                                    Callback<List<AsssStations>> callback);

    @GET("/GetAllAssyMachinesV1")
    void GetAllAssyMachinesV1(@Query("pstrAssyLine") String assyLine,
                              Callback<List<GetAllAssyMachinesV1>> callback);

    @GET("/GetCompany")
    void getCompanyResponse(Callback<List<CompanyList>> callback);

    @GET("/SelectSiteV1")
    void SelectSiteV1(Callback<List<SlectedCompanyList>> callback);

    @GET("/GetAccountingPeriod")
    void getAccounting(@Query("pstrSiteCode") String siteCode,
                       Callback<List<AccountingResponse>> callback);

    /**
     * The accounting period is sent as its numeric PKId from AccountingResponse, not as its
     * FinPeriod text.
     */
    @FormUrlEncoded
    @POST("/PostCompany")
    void postCompanyResponse(@Field("pstrCoCode") String coCode,
                             @Field("pstrSiteCode") String siteCode,
                             @Field("pIntAccPeriodPKId") int accPeriodPKId,
                             Callback<ConnectionStringResponse> callback);

    @GET("/GetPokaYokeView")
    void GetPokaYokeView(@Query("pdtFromDate") String fromDate,
                         @Query("pdtToDate") String toDate,
                         Callback<List<ViewList>> callback);
}
