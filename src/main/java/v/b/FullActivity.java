package v.b;

import v.b.base.BaseActivity;

/**
 * Full-screen activities (ad players and the like); AppLifecycleTracker does not count their
 * starts and stops as the app entering the foreground or background.
 */
public class FullActivity extends BaseActivity {
}
