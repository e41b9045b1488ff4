/*
 * Holds mutable static int ids: seventeen outer ids in sequence, plus a nested table of small
 * fixed ids.
 */
package ads.util;

public final class ResourceIds {
	// consecutive ids starting at 4002
	public static int resourceId01 = 1 + 4001;
	/**
	 * Each id reads the field declared just above it during class initialisation, so the chain
	 * ends at resourceId17 = 4018. The fields are not final, so assigning one later does not shift
	 * the others.
	 */
	public static int resourceId02 = resourceId01 + 1;
	public static int resourceId03 = resourceId02 + 1;
	public static int resourceId04 = resourceId03 + 1;
	public static int resourceId05 = resourceId04 + 1;
	public static int resourceId06 = resourceId05 + 1;
	public static int resourceId07 = resourceId06 + 1;
	public static int resourceId08 = resourceId07 + 1;
	public static int resourceId09 = resourceId08 + 1;
	public static int resourceId10 = resourceId09 + 1;
	public static int resourceId11 = resourceId10 + 1;
	public static int resourceId12 = resourceId11 + 1;
	public static int resourceId13 = resourceId12 + 1;
	public static int resourceId14 = resourceId13 + 1;
	public static int resourceId15 = resourceId14 + 1;
	public static int resourceId16 = resourceId15 + 1;
	public static int resourceId17 = resourceId16 + 1;

	/**
	 * Each field holds the number in its own name, and 7 and 8 are skipped. Because the fields are
	 * not final, they are not compile-time constants and cannot be used as switch case labels.
	 */
	public static final class Id {
		public static int ID_1  = 1;
		public static int ID_2  = 2;
		public static int ID_3  = 3;
		public static int ID_4  = 4;
		public static int ID_5  = 5;
		public static int ID_6  = 6;
		public static int ID_9  = 9;
		public static int ID_10 = 10;
		public static int ID_11 = 11;
		public static int ID_12 = 12;
		public static int ID_13 = 13;
		public static int ID_14 = 14;
		public static int ID_15 = 15;
		public static int ID_16 = 16;
		public static int ID_17 = 17;
		public static int ID_18 = 18;
		public static int ID_19 = 19;
		public static int ID_20 = 20;
		public static int ID_21 = 21;
		public static int ID_22 = 22;
		public static int ID_23 = 23;
		public static int ID_24 = 24;
	}
}
