/*
 * Retrofit service definition for the sales back end. Each method binds one HTTP verb and relative
 * path, resolved against the Retrofit instance's base URL, to a response type. Callers get an
 * implementation from Retrofit.create, call a method to get a Call, then execute or enqueue it.
 * Each Call runs only once and must be cloned to retry. Request data arrives mostly as maps, which
 * Retrofit turns into query parameters, a serialized body or multipart parts, depending on the
 * parameter annotation.
 */
package sa.com.cyvonor.esales.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentFingerPrintValidationModel;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.model.BookNumberModel;
import sa.com.cyvonor.esales.model.CreateUserOtbBody;
import sa.com.cyvonor.esales.model.EStoreOrdersModel;
import sa.com.cyvonor.esales.model.FingerPrintQualityModel;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.model.NationalitiesListModel;
import sa.com.cyvonor.esales.model.ProductInfoListModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.model.SawaValidationStepThreeModel;
import sa.com.cyvonor.esales.model.SejelOrdersModel;
import sa.com.cyvonor.esales.model.SimDetailsModel;
import sa.com.cyvonor.esales.model.SimReplacementModel;
import sa.com.cyvonor.esales.model.SimVerifyStepOneModel;
import sa.com.cyvonor.esales.model.mystc.MyStcOrdersModel;
import sa.com.cyvonor.esales.model.mystc.MyStcStoreReasonsContainer;
import sa.com.cyvonor.esales.model.mystc.UpdateMyStcOrderBody;

/**
 * Retrofit reads these annotations at runtime, so a malformed declaration fails only when that
 * method is first invoked.
 */
public interface OnRetrofitAPI {


    /////////// Account Info ///////////////
    @POST("public/eSalesAgentOTP")
    Call<Object> loginOTB(@Body Map<String, String> data);

    /**
     * This uses the same GET path as getNationalDetail; the two differ only in the query entries
     * the caller supplies.
     */
    @GET("public/eSalesAgent")
    Call<AgentDetailModel> getAgentDetail(@QueryMap Map<String, String> data);

    @GET("public/eSalesGroups")
    Call<AgentGroupModel> getAgentGroup(@QueryMap Map<String, String> data);

    @GET("public/agentAuthorisation")
    Call<AgentAuthorisationDetailsModel> getAgentAuthrisationDetails(@QueryMap Map<String, String> data);

    /**
     * The whole body map is serialized by the configured converter, so Object values may be nested
     * structures.
     */
    @PUT("public/customerFingerPrint")
    Call<FingerPrintUpdateModel> fingerPrintUpdate(@Body Map<String, Object> data);

    @POST("public/fingerPrintValidation")
    Call<FingerPrintUpdateModel> fingerPrintValidationOTP(@Body Map<String, Object> data);

    @GET("public/eSalesAgent")
    Call<AgentDetailModel> getNationalDetail(@QueryMap Map<String, String> data);


    ////////// SIM Details //////////
    @POST("public/customerSIM")
    Call<SimDetailsModel> getSimDetails(@Body Map<String, String> data);
    /////////////// END SIM Details ////////////


    /////////////// Rateplans & Provision //////////////

    @GET("public/content/eSalesSawaVoiceProducts")
    Call<ProductInfoListModel> getUnprovisionedPrepaidVoicePlansList(@QueryMap Map<String, String> data);

    /**
     * Each query map entry becomes a query parameter, and Retrofit rejects a null key or value
     * with IllegalArgumentException.
     */
    @GET("public/content/eSalesSawaDataProducts")
    Call<ProductInfoListModel> getUnprovisionedPrepaidDataPlansList(@QueryMap Map<String, String> data);

    @POST("public/simValidation")
    Call<SimVerifyStepOneModel> validateSimNumber(@Body Map<String, String> data);

    @GET("public/eStoreOrders")
    Call<EStoreOrdersModel> getEStoreDetails(@QueryMap Map<String, String> data);

    ///////////////// POSTPAID PROVISION //////////////
    @GET("public/postpaidVoiceMSISDNs")
    Call<BookNumberModel> getPostpaidVoiceNumbersList(@QueryMap Map<String, String> data);

    @GET("public/content/eSalesPostpaidVoiceRatePlans")
    Call<ProductInfoListModel> getPostpaidVoicePlansList(@QueryMap Map<String, String> data);

    @GET("public/content/eSalesPostpaidDataRatePlans")
    Call<ProductInfoListModel> getPostpaidDataPlansList(@QueryMap Map<String, String> data);

    @GET("public/content/eSalesHybridVoiceProducts")
    Call<ProductInfoListModel> getHybridVoicePlansList(@QueryMap Map<String, String> data);

    @GET("public/content/eSalesSawaZiyaraProducts")
    Call<ProductInfoListModel> getUnprovisionedSawaZiyaraPlansList(@QueryMap Map<String, String> data);

    // the @part map is extended version of @filed can send value of any type
    @Multipart
    @POST("public/simReplacement")
    Call<SimReplacementModel> postSimReplacement(@PartMap Map<String, Object> data);

    ////////////// SMS /////////////////
    @POST("public/SMSMessage")
    Call<Object> sms(@Body Map<String, String> data);

    /**
     * The phoneNumber argument is URL-encoded into the path. The OTP request and its verification
     * in the next method share both the body type and the path prefix.
     */
    @POST("private/phoneNumbers/{phoneNumber}/otp")
    Call<Object> crateUserOtb(@Body CreateUserOtbBody body, @Path("phoneNumber") String phoneNumber);

    @POST("private/phoneNumbers/{phoneNumber}/otpVerification")
    Call<Object> verifyUserOTB(@Body CreateUserOtbBody body, @Path("phoneNumber") String phoneNumber);

    //Start Sawa Ziyara

    @POST("public/MSISDNBook")
    Call<SimVerifyStepOneModel> bookPostpaidSimNumber(@Body Map<String, String> data);

    /**
     * Multipart PUT: each map key names a part, and a null key or value is rejected before
     * sending.
     */
    @Multipart
    @PUT("public/sawaOwner")
    Call<SawaValidationStepThreeModel> sawaOwnerShip(@PartMap Map<String, Object> data);

    @Multipart
    @POST("public/sawaZiyaraSimWithFP")
    Call<SawaValidationStepThreeModel> ziyaraSawaSimRegistration(@PartMap Map<String, Object> data);

    //End Sawa Ziyara

    @GET("public/customerSejelOrder")
    Call<SejelOrdersModel> getSejelOrdersList(@QueryMap Map<String, String> data);

    @POST("public/NICMobileCancellation")
    Call<Object> cancelMobileOwnerShip(@Body Map<String, Object> data);

    @POST("public/sejelSimValidation")
    Call<SimVerifyStepOneModel> verifySejelWithSimNumber(@Body Map<String, String> data);

    /**
     * sendOTP takes Object values, while verifyOTP below accepts only strings.
     */
    @POST("public/TOOPin")
    Call<Object> sendOTP(@Body Map<String, Object> data);

    @GET("public/content/NICNationalities")
    Call<NationalitiesListModel> getNICNationalitiesList(@QueryMap Map<String, String> data);

    @GET("public/content/GCCNationalities")
    Call<NationalitiesListModel> getGCCNationalitiesList(@QueryMap Map<String, String> data);

    /**
     * It takes no parameters; the content key is fixed in the path.
     */
    @GET("public/content/general/key/fingerprintQuality")
    Call<FingerPrintQualityModel> getFingerPrintQuality();

    @POST("public/TOOPinValidation")
    Call<SimVerifyStepOneModel> verifyOTP(@Body Map<String, String> data);

    @POST("public/agentFingerPrintValidation")
    Call<AgentFingerPrintValidationModel> AgentFingerPrintValidation(@Body Map<String, Object> data);

    /**
     * Unlike the other query maps, these values are Object; Retrofit passes each through its
     * string converter, which by default uses toString.
     */
    @GET("public/sawaBakalaRegistrationStatus")
    Call<RegistrationStatusModel> getRegistrationStatus(@QueryMap Map<String, Object> data);

    /**
     * It posts to the same path as postSimReplacement, so only the map's parts tell a downgrade
     * from a replacement.
     */
    @Multipart
    @POST("public/simReplacement")
    Call<SimReplacementModel> postDowngradeSim(@PartMap Map<String, Object> data);

    @Multipart
    @POST("public/msimUpgrade")
    Call<SimReplacementModel> postUpgradeSim(@PartMap Map<String, Object> data);

    @Multipart
    @POST("public/sawaSimWithFP")
    Call<SawaValidationStepThreeModel> sawaSimRegistration(@PartMap Map<String, Object> data);


    ///////////////////////////STC Store///////////////////////////

        @GET("public/content/MySTCStore/key/features")
        Call<Object> getMyStcStorePackages();

        /**
         * Query map entries become query parameters on the order list request.
         */
        @GET("public/mystcStoreOrders")
        Call<MyStcOrdersModel> getMyStcOrders(@QueryMap Map<String, String> data);

        /**
         * It takes no parameters; the reasons come from a fixed content key.
         */
        @GET("public/content/MySTCStore/key/statusReasons")
        Call<MyStcStoreReasonsContainer> getMyStcStoreReasons();

        /**
         * Unlike most methods here, the body is a typed object serialized by the converter rather
         * than a map.
         */
        @PUT("public/mystcStoreOrder")
        Call<Object> putMyStcOrders(@Body UpdateMyStcOrderBody data);

    ///////////////////////////STC Store//////////////////////////


    @POST("public/randomMSISDNBook")
    Call<Object> postRandomMisidn(@Body Map<String, String> data);
}
