package com.qg.freight;

import static org.junit.Assert.assertNotNull;

import com.qg.freight.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/** Job 2: a seeded account logs in through the route and login calls and reaches the home screen. */
	@Test
	public void job2_logInReachesHome() throws Exception {
		HomeActivity home = Host.login();
		assertNotNull(home);
	}
}
