public class KFCrobotKey implements KFCSdata{
	 String ResultKey;

	 public KFCrobotKey(String oname, String otype) {
		ResultKey = null;
		boolean debugOn = false;
		int install = 0;
		int enterprise = 0;

		if (otype.equalsIgnoreCase("I"))
			install = 1;
		else
		if (otype.equalsIgnoreCase("E"))
			enterprise = 1;
		else {
			// Any other type leaves ResultKey null and creates no key.
			System.out.println("Input key request type unrecognized - " + otype);
			return;
		}

		if (install !=0 || enterprise != 0) {
			KFCSkey KFCSkeyObj = new KFCSkey(debugOn);
			if (install != 0) {
				ResultKey = KFCSkeyObj.KFCS_CreateInstallKey(oname);
				System.out.println("Create Install Key Status code is " + KFCSkeyObj.Status);
			}
			if (enterprise != 0) {
				ResultKey = KFCSkeyObj.KFCS_CreateEnterpriseKey(oname);
				System.out.println("Create Enterprise Key Status code is " + KFCSkeyObj.Status);
			}
		}
		return;
	 }
}
