/*
 * Maps each named backend operation to the Retrofit call that performs it, through a
 * constant-specific body of execute. Every constant gets an OnRetrofitAPI proxy from the given
 * ApiClient and takes its input from that client's WebParam: requestParam, body, both, or nothing.
 * It then enqueues the resulting call with a RetrofitUtil.CallBack built from the same WebParam,
 * so the outcome arrives asynchronously rather than from execute. The caller must fill the
 * WebParam fields that the chosen constant reads before execute runs. Three fingerprint operations
 * use the three-argument connect with WebConstant.TIMEOUT_FP_WEB_APIS, and the rest use the
 * one-argument form.
 */
package sa.com.cyvonor.esales.http;

import android.base.http.RetrofitUtil;
import android.base.http.WebConnect;

import java.util.Map;

import sa.com.cyvonor.esales.model.CreateUserOtbBody;
import sa.com.cyvonor.esales.model.mystc.UpdateMyStcOrderBody;

/**
 * Adding an operation means adding a constant whose execute calls the matching OnRetrofitAPI
 * method. The cast inside that body must match the parameter type that method declares, either
 * Map<String, String>, Map<String, Object>, or a body class.
 */
public enum WebApi
{
    OTB
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // requestParam is held as Map<String, ?>, and this cast to Map<String, String>
                    // is unchecked, so nothing here verifies that the values really are strings.
                    // enqueue returns at once. The CallBack receives the same WebParam, which is
                    // where the caller's callback, task id and model classes travel with the
                    // request.
                    client.connect(OnRetrofitAPI.class).loginOTB((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    AGENT_DETAIL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getAgentDetail((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    NATIONAL_DETAIL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getNationalDetail((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    ESTORE_ORDERS
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getEStoreDetails((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    AGENT_GROUP
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getAgentGroup((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    SMS_CODE
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).sms((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    FINGER_PRINT_UPDATE
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // This call passes WebConstant.TIMEOUT_FP_WEB_APIS for both timeout arguments
                    // of connect instead of using the default connect. The map is cast to
                    // Map<String, Object>, so the fingerprint payload values need not be strings.
                    client.connect(OnRetrofitAPI.class, WebConstant.TIMEOUT_FP_WEB_APIS, WebConstant.TIMEOUT_FP_WEB_APIS).fingerPrintUpdate((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));                }
            },
    FINGER_PRINT_QUALITY
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // No request input is sent, and requestParam is ignored. The WebParam is still
                    // required, because the CallBack is built from it.
                    client.connect(OnRetrofitAPI.class).getFingerPrintQuality().enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));                }
            },
    TOO_PIN_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // Sending uses Map<String, Object> while verification below uses Map<String,
                    // String>. Each cast follows the signature of its own OnRetrofitAPI method, so
                    // changing one side means changing that method as well.
                    client.connect(OnRetrofitAPI.class).sendOTP((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    VERIFY_TOO_PIN_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).verifyOTP((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    FINGER_PRINT_VALIDATION_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // This call uses the same longer fingerprint timeouts as FINGER_PRINT_UPDATE.
                    // A caller that switches between the fingerprint constants keeps the same
                    // timeout behaviour across all three.
                    client.connect(OnRetrofitAPI.class, WebConstant.TIMEOUT_FP_WEB_APIS, WebConstant.TIMEOUT_FP_WEB_APIS).fingerPrintValidationOTP((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    SAWA_OWNERSHIP_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // The ownership, registration and SIM replacement or upgrade or downgrade
                    // operations all pass requestParam as Map<String, Object>. Non-string values
                    // such as nested maps or numbers can therefore be placed in the parameters.
                    client.connect(OnRetrofitAPI.class).sawaOwnerShip((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    CANCEL_MOBILE_OWNERSHIP_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).cancelMobileOwnerShip((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    SAWA_SIM_REGISTRATION_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).sawaSimRegistration((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    REGISTRATION_STATUS_GET {
        @Override
        public void execute(WebConnect.ApiClient client) {
            // REGISTRATION_STATUS_GET also takes a Map<String, Object> even though it only queries
            // status. Building its parameters as Map<String, String> still fits, since the cast
            // does not inspect values.
            client.connect(OnRetrofitAPI.class).getRegistrationStatus((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));

        }
    },
    ZIYARA_SAWA_SIM_REGISTRATION
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).ziyaraSawaSimRegistration((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_GCC_NATIONALITIES_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getGCCNationalitiesList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_NIC_NATIONALITIES_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getNICNationalitiesList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_POSTPAID_VOICE_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getPostpaidVoicePlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_POSTPAID_VOICE_NUMBER_LIST_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getPostpaidVoiceNumbersList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    BOOK_POSTPAID_SIM_NUMBER_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).bookPostpaidSimNumber((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_POSTPAID_DATA_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getPostpaidDataPlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_UNPROVISIONED_PREPAID_DATA_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getUnprovisionedPrepaidDataPlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_UNPROVISIONED_PREPAID_VOICE_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getUnprovisionedPrepaidVoicePlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    POST_POSTPAID_RANDOM_MSISDN_URL
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).postRandomMisidn((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_UNPROVISIOED_SAWA_ZIYARA_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getUnprovisionedSawaZiyaraPlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    POST_SEJEL_WITH_SIM_VALIDATION
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).verifySejelWithSimNumber((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    CREATE_USER_OTB
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // The body is cast to CreateUserOtbBody, which is a checked class cast, so a
                    // body of another type throws ClassCastException here. A null body passes the
                    // cast. The phone number is read separately from requestParam under the key
                    // "phoneNumber". If that key is absent, toString is called on null and throws
                    // NullPointerException before any request is created.
                    client.connect(OnRetrofitAPI.class).
                            crateUserOtb((CreateUserOtbBody) client.getWebParam().body,
                                    client.getWebParam().requestParam.get("phoneNumber").toString())
                            .enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    VERIFY_USER_OTB  {
        @Override
        public void execute(WebConnect.ApiClient client) {
            // This constant takes exactly the same inputs as CREATE_USER_OTB, a CreateUserOtbBody
            // body plus "phoneNumber" in requestParam. The same failure on a missing key applies.
            client.connect(OnRetrofitAPI.class).
                    verifyUserOTB((CreateUserOtbBody) client.getWebParam().body,
                            client.getWebParam().requestParam.get("phoneNumber").toString())
                    .enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));

        }
    },
    POST_SIM_VALIDATION
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).validateSimNumber((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_SIM_DETAILS
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getSimDetails((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    POST_SIM_REPLACEMENT
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).postSimReplacement((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    POST_UPGRADE_SIM
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).postUpgradeSim((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    POST_DOWNGRADE_SIM
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).postDowngradeSim((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_SEJEL_ORDERS
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getSejelOrdersList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_HYBRID_VOICE_PLANS_LIST
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getHybridVoicePlansList((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    GET_AGENT_AUTHORISATION_DETAILS
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    client.connect(OnRetrofitAPI.class).getAgentAuthrisationDetails((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
    AGENT_FINGER_PRINT_VALIDATION
            {
                @Override
                public void execute(WebConnect.ApiClient client)
                {
                    // This call also uses the fingerprint timeouts through the three-argument
                    // connect. The parameter map is Map<String, Object>, like the other
                    // fingerprint uploads.
                    client.connect(OnRetrofitAPI.class, WebConstant.TIMEOUT_FP_WEB_APIS, WebConstant.TIMEOUT_FP_WEB_APIS).AgentFingerPrintValidation((Map< String, Object >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            },
            GET_MYSTC_ORDERS
    {
        @Override
        public void execute(WebConnect.ApiClient client)
        {
            // The constants on this and the following lines are laid out differently from those
            // above, but they follow the same connect, call and enqueue pattern.
            client.connect(OnRetrofitAPI.class).getMyStcOrders((Map< String, String >) client.getWebParam().requestParam).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
        }
    }, PUT_MYSTC_ORDERS
    {
        @Override
        public void execute(WebConnect.ApiClient client) {
            // Only body is read, and it must be an UpdateMyStcOrderBody or null. requestParam is
            // not consulted at all, so any values put there are ignored for this request.
            client.connect(OnRetrofitAPI.class).putMyStcOrders((
                    UpdateMyStcOrderBody) client.getWebParam().body).enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
        }
    }, MYSTC_STORE_REASONS_CONTENT
            {
                @Override
                public void execute(WebConnect.ApiClient client) {
                    // The request takes no arguments, so only the callback side of the WebParam
                    // matters for this constant.
                    client.connect(OnRetrofitAPI.class).getMyStcStoreReasons().enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
                }
            }, MYSTC_STORE_PACKAGES
    {
        @Override
        public void execute(WebConnect.ApiClient client) {
            // This constant works like MYSTC_STORE_REASONS_CONTENT: an argument-free request whose
            // result goes to the CallBack built from the WebParam.
            client.connect(OnRetrofitAPI.class).getMyStcStorePackages().enqueue(new RetrofitUtil.CallBack<>(client.getWebParam()));
        }
    };

    /**
     * Every constant overrides this method. Because the call is enqueued, execute returns before
     * any response exists and reports neither success nor failure itself.
     */
    public abstract void execute(WebConnect.ApiClient client);
}
