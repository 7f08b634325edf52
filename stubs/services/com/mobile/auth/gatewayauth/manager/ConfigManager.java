// Stand-in for the Aliyun/Umeng number-auth SDK (configuration): carries no settings; the carrier managers take it in their constructor.
package com.mobile.auth.gatewayauth.manager;

public class ConfigManager {
}
