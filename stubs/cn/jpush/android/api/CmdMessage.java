// Stand-in for JPush's cn.jpush.android.api.CmdMessage (JPush is not served by any registry): the result of a
// JPush command.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
