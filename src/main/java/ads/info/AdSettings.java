/*
 * Empty class that declares no fields, constructors or methods.
 */
package ads.info;

public class AdSettings {
}
