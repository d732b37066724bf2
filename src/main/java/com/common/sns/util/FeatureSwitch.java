package com.common.sns.util;

public class FeatureSwitch {

    /**
     * On when the stored config says "hide_payment" is "1"; off otherwise.
     */
    public static boolean shouldHidePayment() {
        return "1".equals(AppConfig.getInstance().getString("hide_payment", "0"));
    }
}
