package common;

/**
 * The region check of RegionUtil under the name its callers use.
 */
public class DeviceUtils extends RegionUtil {
}
