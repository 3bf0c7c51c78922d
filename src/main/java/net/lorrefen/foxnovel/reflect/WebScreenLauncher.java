package net.lorrefen.foxnovel.reflect;


/** Opens the app's web screen (the comment mappers are com.elritix.data.comment.CommentModelMapper). */
public final class WebScreenLauncher {
    private WebScreenLauncher() {}

    /** Opens url in the app's web screen (ExternalWebActivity reads it from the "url" extra). */
    public static void openUrl(android.content.Context context, String url) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "net.lorrefen.foxnovel.app.web.ExternalWebActivity");
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
