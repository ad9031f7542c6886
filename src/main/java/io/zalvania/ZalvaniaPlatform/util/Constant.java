/*
 * Holds shared string constants: key names for stored values, the request field values, a
 * broadcast action name and the organization identifiers.
 */
package io.zalvania.ZalvaniaPlatform.util;

public class Constant {

    //Constant variable use when save and process the data

    public static final String IS_LOGIN = "IS_LOGIN";
    public static final String LOGIN_USER = "LOGIN_USER";
    public static final String LOGIN_USER_PASSWORD = "LOGIN_USER_PASSWORD";
    public static final String LOGIN_USER_EMAIL = "LOGIN_USER_EMAIL";
    public static final String AUTH_TOKEN ="AUTH_TOKEN";
    public static final String APP_CONFIG = "APP_CONFIG";
    public static final String IS_DEVELOPER = "IS_DEVELOPER";
    public static final String IS_FIRST_TIME = "IS_FIRST_TIME";

    public static final String IS_OPEN_APP_FIRST_TIME = "IS_OPEN_APP_FIRST_TIME";

    public static final String DRAWER_SELECTED_POSITION = "DRAWER_SELECTED_POSITION";


    /**
     * Equal to the literals WebService puts into pver and dos, but not referenced there, so
     * changing one does not change the other.
     */
    public static final String PVAR = "1.0";
    public static final String DOS ="android";

    public static final String STYLE ="style";

    public static final String PUSH_TOKEN = "PUSH_TOKEN";

    public static final String URL_REGISTERED_USER = "URL_REGISTERED_USER";


    public static final String BROADCAST_SERVICE ="io.zalvania.ZalvaniaPlatform.broadcast";


    /**
     * These duplicate the values in WebService, so editing only one copy leaves the two out of
     * step.
     */
    public static final String ORGANIZATION_CODE = "ld80oe";

    public static final String ORG_ID = "5d8ffa673bf44b001e3f76bc";


}
