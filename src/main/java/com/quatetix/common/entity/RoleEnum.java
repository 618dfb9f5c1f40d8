package com.quatetix.common.entity;

/**
 * Member role codes as MemberRoleApiEntity.roleCode carries them. Kotlin callers read both .code
 * and getCode(), so it is a Java enum. Only R00005 (service provider) is fixed by the code
 * (SplashActivity, SquareFragment); the other codes are this project's own choice.
 */
public enum RoleEnum {
    SUPPLY("R00002"),
    PLANT_WAREHOUSE_KEEPER("R00003"),
    SENIOR_FEEDBACK_STAFF("R00004"),
    SERVER("R00005"),
    CERTIFICATE_EXCHANGE_ZONE("R00006");

    private final String code;

    RoleEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
