package unnamed

/**
 * The object the app's web pages (tutorial, customer page) reach through addJavascriptInterface. The pages' calls
 * are not known from the code, so it offers none yet.
 */
class JsBridge
