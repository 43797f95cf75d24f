/*
 * Sets up the app's network layer by building an SOTP option set and HTTP options, handing both to
 * NetworkConfigManager, and then asking ServerIPConfigManager to fetch server IP settings.
 * Building the SOTP option registers a single IBUSOTPConfig object in two places: CommConfig's
 * test config and the option's dev test config. It also wires a client ID provider and a server IP
 * provider that call back into that object, and points the SOTP sender at SOTPBusinessHandler. The
 * HTTP options enable automatic cookies, set debug mode from the test environment, and install an
 * event listener that adds the request body and response bean to the reported params. Every method
 * first asks ASMUtils.getInterface for its key and index and, when an object comes back, forwards
 * the call to its accessFunc instead of running its own body.
 */
package com.ctrip.ct.model.http;

import com.ctrip.ct.corpfoundation.sotp.SOTPBusinessHandler;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.sotp.ISOTPSenderBusiness;
import ctrip.android.basebusiness.sotp.SOTPSenderConfig;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.common.CommonHolder;
import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.network.serverip.ServerIPConfigManager;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.clientinfo.DeviceProfileManager;
import ctrip.android.service.clientinfo.LocalGeneratedClientID;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.CommConfig;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.Map;

public class CTNetworkInitializer {

    /**
     * Java evaluates the init arguments left to right, so the SOTP option is built first, and that
     * step also configures the SOTP sender before the HTTP options are built.
     */
    public static void initNetwork() {
        // When ASMUtils returns an object for this key and index 1, the whole method runs through
        // that object's accessFunc. Each method below has the same check-then-forward shape, with
        // its own index.
        if (ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 1) != null) {
            ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 1).accessFunc(1, new Object[0], null);
        } else {
            NetworkConfigManager.getInstance().init(new IBUSOTPConfig().getSOTPConfigOption(), getHTTPConfig());
            // The server IP fetch is only requested after NetworkConfigManager has received both
            // option sets.
            ServerIPConfigManager.getInstance().fetchSeverIPConfigFromServer();
        }
    }

    /**
     * Returns HTTP options with automatic cookie handling, a debug flag taken from the
     * environment, the request-finish listener below and an empty custom header map.
     */
    private static HttpConfig.HttpConfigOptions getHTTPConfig() {
        if (ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 2) != null) {
            return (HttpConfig.HttpConfigOptions) ASMUtils.getInterface("b2b2ad0e3d023b35d9f1c43db2ae8ad2", 2).accessFunc(2, new Object[0], null);
        }
        HttpConfig.HttpConfigOptions options = new HttpConfig.HttpConfigOptions()
                .setAutoSetCookie(true)
                .setDebugMode(Env.isTestEnv());
        options.setHttpEventListener(new CTHTTPEventManager.CTHTTPEventListener() {
            @Override
            public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int httpCode, CTHTTPResponse response, CTHTTPError error, Map<String, String> requestParams) {
                if (ASMUtils.getInterface("9b6a1a3258a46a7d82966415b027a8f0", 1) != null) {
                    // accessFunc takes an Object array, so isSuccess is passed as a Byte of 1 or 0
                    // and httpCode is boxed as an Integer.
                    ASMUtils.getInterface("9b6a1a3258a46a7d82966415b027a8f0", 1).accessFunc(1, new Object[]{requestDetail, new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(httpCode), response, error, requestParams}, this);
                } else {
                    if (requestDetail.bodyBytes != null && requestDetail.bodyBytes.length > 0) {
                        requestParams.put("request_params", new String(requestDetail.bodyBytes));
                    }
                    if (response != null && response.responseBean != null) {
                        requestParams.put("response_data", response.responseBean.toString());
                    }
                    // The super call comes last so that the default listener sees the
                    // request_params and response_data entries added above.
                    super.performRequestFinish(requestDetail, isSuccess, httpCode, response, error, requestParams);
                }
            }
        });

        // The custom header map starts empty, with an initial capacity of 1.
        options.setCustomerHeader(new HashMap<String, String>(1));
        return options;
    }

    /**
     * Serves as CommConfig's SOTP test config, supplying test and special addresses and ports and
     * the sub-environment. It also classifies payment business codes and collects cached location
     * data for the server IP provider.
     */
    private static class IBUSOTPConfig implements CommConfig.SOTPTestConfig {

        public NetworkConfigManager.SOTPConfigOption getSOTPConfigOption() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 1) != null) {
                return (NetworkConfigManager.SOTPConfigOption) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 1).accessFunc(1, new Object[0], this);
            }
            // The same object is registered with CommConfig here and set as the option's dev test
            // config further down, so both read the same answers.
            CommConfig.getInstance().setSotpTestConfig(this);
            CommConfig.SOTPClientIDProvider clientIDProvider = new CommConfig.SOTPClientIDProvider() {
                @Override
                public void saveClientID(String s) {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 1) != null) {
                        ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 1).accessFunc(1, new Object[]{s}, this);
                        return;
                    }
                    // Saving a client ID triggers two more steps in order: store the ID, request
                    // A/B test models, then upload the device profile. The upload callbacks do
                    // nothing beyond their own forwarding check.
                    ClientID.saveClientID(s);
                    CtripABTestingManager.getInstance().sendGetABTestModels();
                    DeviceProfileManager.uploadDeviceProfile(FoundationContextHolder.getContext(), "YOUR_APP_ID", null, new DeviceProfileManager.OnSendDeviceInfoResult() {
                        @Override
                        public void onSuccess() {
                            if (ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 2) != null) {
                                ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 2).accessFunc(2, new Object[0], this);
                                return;
                            }
                        }


                        @Override
                        public void onFailed() {
                            if (ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 1) != null) {
                                ASMUtils.getInterface("35af2d17ab5200f0ef6fbe724acdc786", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                        }
                    });
                }

                @Override
                public boolean isCurrentNewClientID() {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 2) != null) {
                        return (Boolean) ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 2).accessFunc(2, new Object[0], this);
                    }
                    // Reports true when the stored client ID passes ClientID's 20-format check.
                    return ClientID.isClientID20Format(ClientID.getClientID());
                }

                @Override
                public String getClientIDCreateByClient() {
                    if (ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 3) != null) {
                        return (String) ASMUtils.getInterface("5060895751f46690ba86f7298b97d79b", 3).accessFunc(3, new Object[0], this);
                    }
                    // Provides the client ID that was generated locally on the device.
                    return LocalGeneratedClientID.getLocalGeneratedClientID();
                }
            };
            NetworkConfigManager.ServerIPProviderImpl serverIPProvider = new NetworkConfigManager.ServerIPProviderImpl() {
                @Override
                public boolean needEnc(String s) {
                    if (ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 1).accessFunc(1, new Object[]{s}, this);
                    }
                    // Encryption is requested exactly for business codes that classify as payment.
                    return IBUSOTPConfig.this.isPayService(s);
                }

                @Override
                public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
                    if (ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 2) != null) {
                        return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("6889b5c5ff774685f47d29d0cd74e3ba", 2).accessFunc(2, new Object[0], this);
                    }
                    // The qualified this is needed because this anonymous class declares a method
                    // with the same name. An unqualified call would recurse into itself instead of
                    // reaching the outer location builder.
                    return IBUSOTPConfig.this.getServerIpLocationData();
                }
            };

            NetworkConfigManager.SOTPConfigOption sotpConfigOption = new NetworkConfigManager.SOTPConfigOption();
            sotpConfigOption.setDevTestConfig(this);
            sotpConfigOption.setClientIDProvider(clientIDProvider);
            sotpConfigOption.setServerIPProvider(serverIPProvider);
            // configSender is static and runs every time an option set is built, which registers a
            // fresh sender business each time.
            configSender();
            return sotpConfigOption;
        }


        public boolean isPayService(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 2) != null) {
                return (Boolean) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 2).accessFunc(2, new Object[]{businessCode}, this);
            }
            // A code counts as payment only when SOTPBusinessHandler maps it to
            // BusinessType_Payment. Every other type, unknown codes included, gives false.
            return SOTPBusinessHandler.getBusinessTypeOfBusinessCode(businessCode) == SOTPBusinessHandler.BusinessTypeEnum.BusinessType_Payment;
        }

        @Override
        public String getTestIP(String s) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 3) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 3).accessFunc(3, new Object[]{s}, this);
            }
            // The same CommonHolder test address is returned for any business code, and the test
            // port is 443 for any code.
            return CommonHolder.SERVER_IP_TEST;
        }

        @Override
        public int getTestPort(String s) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 4) != null) {
                return (Integer) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 4).accessFunc(4, new Object[]{s}, this);
            }
            return 443;
        }

        @Override
        public String getSpecialIP(String s) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 5) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 5).accessFunc(5, new Object[]{s}, this);
            }
            if (isPayService(s)) {
                return "203.0.113.10";
            }
            return "203.0.113.10";
        }

        @Override
        public int getSpecialPort(String businessCode) {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 6) != null) {
                return (Integer) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 6).accessFunc(6, new Object[]{businessCode}, this);
            }
            if (isPayService(businessCode)) {
                return 443;
            }
            return 443;
        }

        @Override
        public String getSubEnv() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 7) != null) {
                return (String) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 7).accessFunc(7, new Object[0], this);
            }
            // A sub-environment is given only in the FAT environment; every other environment gets
            // an empty string. A non-empty value in CommonHolder.ServerSubEnvValue is reused.
            // Otherwise the value is read from the SystemParams preferences in private mode (0)
            // under server_sub_env, with an empty default. An empty stored value never fills the
            // cache, so it is read again on each call.
            if (Env.isFAT()) {
                if (CommonHolder.ServerSubEnvValue != null && CommonHolder.ServerSubEnvValue.length() > 0) {
                    return CommonHolder.ServerSubEnvValue;
                }

                CommonHolder.ServerSubEnvValue = FoundationContextHolder.getContext().getSharedPreferences("SystemParams", 0).getString("server_sub_env", "");
                return CommonHolder.ServerSubEnvValue;
            }
            return "";
        }

        public ServerIPConfigManager.ServerIpLocationDataModel getServerIpLocationData() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 8) != null) {
                return (ServerIPConfigManager.ServerIpLocationDataModel) ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 8).accessFunc(8, new Object[0], this);
            } else {
                ServerIPConfigManager.ServerIpLocationDataModel dataModel = new ServerIPConfigManager.ServerIpLocationDataModel();
                // Latitude and longitude are copied only when the cached coordinate is valid.
                // Otherwise they keep the model's defaults.
                CTCoordinate2D latestCoorD2DCache = CTLocationUtil.getCachedCoordinate();
                if (CTLocationUtil.isValidLocation(latestCoorD2DCache)) {
                    dataModel.latitude = latestCoorD2DCache.latitude;
                    dataModel.longitude = latestCoorD2DCache.longitude;
                }

                CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
                if (cachedCtripCity != null) {
                    String cityName = "";
                    // The city name comes from the first city entity. It stays an empty string
                    // when the list is empty or that first entry is null, while province and
                    // country are copied whenever a cached city exists.
                    if (cachedCtripCity.CityEntities.size() > 0) {
                        CTCtripCity.CityEntity city = cachedCtripCity.CityEntities.get(0);
                        if (city != null) {
                            cityName = city.CityName;
                        }
                    }

                    dataModel.cityName = cityName;
                    dataModel.provinceName = cachedCtripCity.ProvinceName;
                    dataModel.countryName = cachedCtripCity.CountryName;
                }
                // Only the OVERSEA country type sets isOversea. Any other cached type gives false.
                if (CTLocationUtil.getCachedCountryType() == CTCountryType.OVERSEA) {
                    dataModel.isOversea = true;
                } else {
                    dataModel.isOversea = false;
                }
                return dataModel;
            }

        }

        /**
         * Registers a sender business with SOTPSenderConfig whose two calls, executing a request
         * and storing a response model, are passed straight to SOTPBusinessHandler.
         */
        public static void configSender() {
            if (ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 9) != null) {
                ASMUtils.getInterface("cf3164b7f84960f6fd75af2161c93698", 9).accessFunc(9, new Object[0], null);
            } else {
                SOTPSenderConfig.instance().config(new ISOTPSenderBusiness() {
                    @Override
                    public BusinessResponseEntity excuteData(BusinessRequestEntity businessRequestEntity) {
                        if (ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 1) != null) {
                            return (BusinessResponseEntity) ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 1).accessFunc(1, new Object[]{businessRequestEntity}, this);
                        }
                        return SOTPBusinessHandler.excuteData(businessRequestEntity);
                    }

                    @Override
                    public void putResponseModel(String s, ResponseModel responseModel) {
                        if (ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 2) != null) {
                            ASMUtils.getInterface("1009cbea61ab1120eac2713358822bfb", 2).accessFunc(2, new Object[]{s, responseModel}, this);
                        } else {
                            SOTPBusinessHandler.putResponseModel(s, responseModel);
                        }
                    }
                });
            }
        }
    }
}
