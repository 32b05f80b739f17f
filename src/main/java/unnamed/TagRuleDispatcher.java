/*
 * RuleSet that looks up the given zzox key in the included and excluded rule maps and adds any
 * zzot list it finds to the matching result set. It notifies the callback once for each side that
 * had an entry.
 */
package unnamed;

import com.google.android.gms.internal.gtm.zzot;
import com.google.android.gms.internal.gtm.zzox;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TagRuleDispatcher implements RuleSet {
    public final Map includedAttributes;
    public final Map excludedAttributes;
    public final Map includedRules;
    public final Map excludedRules;

    public TagRuleDispatcher(RuleSetBuilder builder, Map includedRules, Map includedAttributes, Map excludedRules, Map excludedAttributes) {
        this.includedRules = includedRules;
        this.includedAttributes = includedAttributes;
        this.excludedRules = excludedRules;
        this.excludedAttributes = excludedAttributes;
    }

    @Override
    public final void applyRules(zzox key, Set<zzot> set, Set<zzot> set2, ValueFactoryProvider callback) {
        List list = (List) this.includedRules.get(key);
        this.includedAttributes.get(key);
        // A missing key leaves that side's set untouched and skips that side's callback.
        if (list != null) {
            // Rules are added in bulk, so duplicates collapse under the set's own equality and the
            // callback fires once per side, not once per rule.
            set.addAll(list);
            callback.onIncludedRulesAdded();
        }
        // Exclusions are handled after inclusions, so onIncludedRulesAdded always comes before
        // onExcludedRulesAdded.
        list = (List) this.excludedRules.get(key);
        this.excludedAttributes.get(key);
        if (list != null) {
            set2.addAll(list);
            callback.onExcludedRulesAdded();
        }
    }
}
