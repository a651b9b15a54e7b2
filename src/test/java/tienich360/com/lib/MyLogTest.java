package tienich360.com.lib;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLogTest {

	private static void assertLogged(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		int[] types = { Log.INFO, Log.DEBUG, Log.VERBOSE, Log.ERROR, Log.WARN };
		assertEquals(types.length, logs.size());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], logs.get(i).type);
			assertEquals("m" + i, logs.get(i).msg);
		}
	}

	@Test
	public void oneArgumentFormsLogUnderItsOwnTagTwoArgumentFormsUnderTheCallers() {
		MyLog.myLog_i("m0");
		MyLog.myLog_d("m1");
		MyLog.myLog_v("m2");
		MyLog.myLog_e("m3");
		MyLog.myLog_w("m4");
		assertLogged("###applib.example");
		MyLog.myLog_i("Caller", "m0");
		MyLog.myLog_d("Caller", "m1");
		MyLog.myLog_v("Caller", "m2");
		MyLog.myLog_e("Caller", "m3");
		MyLog.myLog_w("Caller", "m4");
		assertLogged("Caller");
	}
}
