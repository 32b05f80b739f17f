/*
 * Copies a zzox config set's two tag collections into the caller's event and rule tag sets, then
 * fetches both value factories from the provider, discarding what they return.
 */
package unnamed;

import com.google.android.gms.internal.gtm.zzot;
import com.google.android.gms.internal.gtm.zzox;

import java.util.Set;

public final class ConfigSetMerger implements RuleSet {
    public ConfigSetMerger(RuleSetBuilder ruleSetBuilder) {
    }

    @Override
    public final void mergeSets(
            zzox configSet,
            Set<zzot> eventTags,
            Set<zzot> ruleTags,
            ValueFactoryProvider factoryProvider
    ) {
        eventTags.addAll(configSet.zzly());
        ruleTags.addAll(configSet.zzlz());

        factoryProvider.getEventValueFactory();
        factoryProvider.getRuleValueFactory();
    }
}
