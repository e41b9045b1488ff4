package insight.core;

/** The app's options for starting the crash SDK; the defaults are used. */
public class InitConfig {
}
