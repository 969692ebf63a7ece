package core.ad.material;

/**
 * A MAT reward video: what MATVideoActivity plays, and the key its reward is reported with.
 */
public class MainHandler {
    public String matId;
    public String url;
    public String title;
    public String desc;
    public String landingPage;
    public String key;
}
