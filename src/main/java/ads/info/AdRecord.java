/*
 * Mutable record of one ad request; equals and hashCode use only rid and ceid, so the other fields
 * can change without moving a record in a set or map.
 */
package ads.info;

import ads.cache.key.AdType;
import ads.info.placement.AdPlacement;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import app.base.BaseInfo;

public class AdRecord extends BaseInfo {
	public String ceid;
	public String rid;
	public Activity activity;
	public Context context;
	public AdType adType;
	public AdPlacement ads;
	public int adRefreshCount;
	public int times;
	public Bitmap logo;
	public int redirectAction;
	public String rewardName;
	public String userId;

	public Activity getActivity() {
		return this.activity;
	}

	public Context getContext() {
		return this.context;
	}

	@Override
	public boolean equals(Object o) {
		 if (this == o)return true;
		if (o == null || AdRecord.class != o.getClass())return false;
		AdRecord other = (AdRecord) o;
		// rid and ceid must be non-null on this record, or equals throws NullPointerException.
		if (!this.rid.equals(other.rid)) return false;
		return this.ceid.equals(other.ceid);
	}

	@Override
	public int hashCode() {
		// The hash is 31 * rid.hashCode() + ceid.hashCode(), matching the two fields equals
		// compares; for example, hashes 2 and 5 give 67.
		int rst = this.rid.hashCode();
		rst = 31 * rst;
		rst += this.ceid.hashCode();
		return rst;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("ceid='").append(ceid).append('\'');
		sb.append(", rid=").append(rid);
		sb.append(", act=").append(activity);
		sb.append(", aty=").append(adType);
		sb.append(", ads=").append(ads);
		sb.append(", adrc=").append(adRefreshCount);
		sb.append(", tims=").append(times);
		sb.append(", sbl=").append(logo);
		sb.append(", rdact=").append(redirectAction);
		sb.append(", rwnm=").append(rewardName);
		sb.append(", uid=").append(userId);
		sb.append('}');
		return sb.toString();
	}
}
