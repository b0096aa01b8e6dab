package co.jaldera.livewallpaper.ld59190;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Test
	public void startCreatesTheApplication() {
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
		assertEquals(MyApplication.instance.getString(R.string.app_name), AppConfig.appName);
	}
}
