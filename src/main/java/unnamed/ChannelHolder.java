package unnamed;

/** The install channel as a number (AppBuildConfig2's channel, 0 when it is not a number). */
public final class ChannelHolder {
    private ChannelHolder() {
    }

    public static int getChannelCode() {
        String channel = AppBuildConfig2.INSTANCE.getChannel();
        try {
            return channel == null ? 0 : Integer.parseInt(channel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
