package app.media.action;

/**
 * 媒体文件加载的一些开关控制
 */
public class MediaLoadFlags {
    /**
     * 是否开启打印
     */
    public static volatile boolean enabled = false;
    /**
     * debug模式输出的log tag，默认为空
     */
    public static volatile String tag = "";
}
