/**
 * An activity a background worker logs for; KFCservlet.debugLog takes it in place of a session id.
 */
public class TestActivity
{
}
