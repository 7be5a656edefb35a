/*
 * Single-method contract for injecting dependencies into the application object.
 */
package app.di2;

import com.solrodor.news.MirrorApp;

public interface AppInjector
{
	void inject(MirrorApp app);
}
