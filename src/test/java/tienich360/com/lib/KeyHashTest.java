package tienich360.com.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyHashTest {

	@Test
	public void keyHashIsTheBase64Sha1WithOrWithoutItsSignsAndEmptyForAnUnknownPackage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// SHA-1 of these bytes in Base64 is eO8BjE2VjiQZltzv9fjnul+x7/U=
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("27003082") };
		assertEquals("eO8BjE2VjiQZltzv9fjnul+x7/U=\n", KeyHash.getKeyHash_No_Encode(activity));
		assertEquals("eO8BjE2VjiQZltzv9fjnulx7U", KeyHash.getKeyHash(activity));
		assertEquals("eO8BjE2VjiQZltzv9fjnulx7U", KeyHash.getKeyHash(activity, activity.getPackageName()));
		assertEquals("", KeyHash.getKeyHash(activity, "no.such.package"));
	}
}
