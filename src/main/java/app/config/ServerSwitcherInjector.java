/*
 * Copies a given server switcher into an App target's switcher field through a stateless static
 * method.
 */
package app.config;

import com.zendelio.module.common.tools.CcServerSwitcher;
import inject.Injector;

public final class ServerSwitcherInjector implements Injector<App>
{
	public static void injectServerSwitcher(App target, com.zendelio.module.common.tools.CcServerSwitcher sourceCcServerSwitcher)
	{
		target.switcher = sourceCcServerSwitcher;
	}
}
