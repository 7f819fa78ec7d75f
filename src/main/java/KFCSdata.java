/**
 * Shared constants for the key classes: key lengths and a block of status codes counted up from a
 * base.
 */
public interface KFCSdata
{
	public int KFCS_InstallKey_Min_Length = 24;
	public int KFCS_EnterpriseKey_Length = 32;

	/**
	 * Each status code is this base plus an offset, so SUCCESS is 990 and the last code is 995.
	 */
	public int KFCSkey_STCODE_BASE = 990; // block of Services Service return codes

	public int	KFCSkey_SUCCESS = (KFCSkey_STCODE_BASE + 0);
	public int	KFCSkey_ENTERPRISE_NAME_INPUT_REQUIRED = (KFCSkey_STCODE_BASE + 1);
	public int	KFCSkey_ENTERPRISE_NAME_TRUNCATED_TO_MAX = (KFCSkey_STCODE_BASE + 2);
	public int	KFCSkey_ENTERPRISE_NAME_CHAR_REPLACED_BY_ = (KFCSkey_STCODE_BASE + 3);
	public int	KFCSkey_INSATLLATION_TEXT_INPUT_REQUIRED = (KFCSkey_STCODE_BASE + 4);
	public int	KFCSkey_INSATLLATION_TEXT_LENGTH_lESS_MINIMUM = (KFCSkey_STCODE_BASE + 5);
}
