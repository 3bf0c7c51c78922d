// Stand-in for the engagement SDK's page names (not served).
package gravity;

public final class GravityPage {
    public static final String PAGE_LOGIN = "login";

    private GravityPage() {}
}
