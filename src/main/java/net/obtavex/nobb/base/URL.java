/*
 * Holds the server base address and the API, upload and share links built from it.
 */
package net.obtavex.nobb.base;

public class URL {

    /**
     * The host comes from a system property, with a built-in default. API and IMG_FRONT are built
     * from HOST when the class loads, so changing HOST afterwards doesn't update them.
     */
    public static String HOST = "http://" + System.getProperty("nobb.host", "203.0.113.10:8090") + "/";


    public static String API = HOST + "index.php/Api/Index";

    public static String IMG_FRONT = HOST + "Uploads/";

    public static String shareRecordUrl = "http://share.example/nichousha/WebShare/RoomShare/index/roomid/";

    public static final String shareRealRoom = "http://203.0.113.10:8090/WebShare/RoomFighting/index/roomid/";

}
