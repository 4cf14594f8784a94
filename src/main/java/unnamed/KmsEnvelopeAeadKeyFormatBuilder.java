/*
 * Mutable builder over a FormatMessage, the protobuf-lite message held in the inherited instance
 * field. Every setter, adder, clearer and remover first makes sure the builder owns a private copy
 * of that instance. It then calls a static FormatMessage mutator on it and returns this, so calls
 * chain. Getters read the current instance directly and never copy. Nested builders passed to
 * setTemplate, setTemplateAt, setEntry and addPolicy are built at the moment of the call, and the
 * resulting message is stored.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Extends the protobuf-lite builder. Its instance field holds the message being edited, and its
 * isBuilt flag is set once build() has handed that instance out.
 */
public final class KmsEnvelopeAeadKeyFormatBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Starts from FormatMessage's default instance. That fixes the runtime type of instance and
     * makes every FormatMessage cast below valid.
     */
    public KmsEnvelopeAeadKeyFormatBuilder() {
        super(FormatMessage.getDefaultInstance());
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setCacheSize(long cacheSize) {
        // Copy-on-write guard repeated in every mutator. After build(), the instance is shared
        // with the returned message, so copyOnWrite swaps in a private copy before any edit.
        // Clearing isBuilt lets later mutations skip the copy until the next build(). Without this
        // guard, an edit would also change a message that was already built.
        if (isBuilt) {
            // Example: build() returns message M and sets isBuilt. A following setName copies
            // first, so M keeps its old name while the builder holds the new one. A second setter
            // then sees isBuilt as false and writes to the same copy without copying again.
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setCacheSize((FormatMessage) this.instance, cacheSize);
        return this;
    }

    /**
     * The raw Iterable carries no element type, so nothing in this builder checks what the
     * elements are before they reach FormatMessage.addAllItems.
     */
    public final KmsEnvelopeAeadKeyFormatBuilder addAllItems(Iterable items) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addAllItems((FormatMessage) this.instance, items);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setDeadline(long deadline) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setDeadline((FormatMessage) this.instance, deadline);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addAllTags(Iterable tags) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addAllTags((FormatMessage) this.instance, tags);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addAllFlags(Iterable flags) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addAllFlags((FormatMessage) this.instance, flags);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setKekUri(String kekUri) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setKekUri((FormatMessage) this.instance, kekUri);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addAllKeys(Iterable keys) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addAllKeys((FormatMessage) this.instance, keys);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setSize(long size) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setSize((FormatMessage) this.instance, size);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setTemplate(TemplateBuilder templateBuilder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // The nested builder is built here and its result stored. The cast assumes build() yields
        // a Template and throws ClassCastException otherwise.
        FormatMessage.setTemplate((FormatMessage) this.instance, (Template) templateBuilder.build());
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setName(String name) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setName((FormatMessage) this.instance, name);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setEntry(EntryBuilder entryBuilder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Same pattern as setTemplate: entryBuilder.build() must return an Entry for this cast to
        // succeed.
        FormatMessage.setEntry((FormatMessage) this.instance, (Entry) entryBuilder.build());
        return this;
    }

    /**
     * Takes an Entry that is already built, unlike setEntry, which takes a builder and builds it
     * itself.
     */
    public final KmsEnvelopeAeadKeyFormatBuilder addEntry(Entry entry) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addEntry((FormatMessage) this.instance, entry);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setHint(String hint) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage message = (FormatMessage) this.instance;
        int hintValue = FormatMessage.hintValue;
        FormatMessage.setHint(message, hint);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearEntries() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Because every mutator returns this, a chain such as addEntry(e).clearEntries() makes
        // both edits on the same instance, and at most one copy happens for the whole chain.
        FormatMessage.clearEntries((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setStartOffset(long startOffset) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setStartOffset((FormatMessage) this.instance, startOffset);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearFlags() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearFlags((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setNonce(long nonce) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setNonce((FormatMessage) this.instance, nonce);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearTags() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearTags((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setHost(String host) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setHost((FormatMessage) this.instance, host);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearKeys() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearKeys((FormatMessage) this.instance);
        return this;
    }

    /**
     * Replaces the Template at the given index with the one built from templateBuilder.
     */
    public final KmsEnvelopeAeadKeyFormatBuilder setTemplateAt(int index, TemplateBuilder templateBuilder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // The builder does no bounds test on index; the value goes straight to
        // FormatMessage.setTemplateAt.
        FormatMessage.setTemplateAt((FormatMessage) this.instance, index, (Template) templateBuilder.build());
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearAll() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Runs on the copy the guard produced, so a message built before this call keeps all of
        // its fields.
        FormatMessage.clearAll((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setPath(String path) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setPath((FormatMessage) this.instance, path);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearPath() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearPath((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setRegion(String region) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setRegion((FormatMessage) this.instance, region);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearRegion() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearRegion((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setLimit(long limit) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setLimit((FormatMessage) this.instance, limit);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearLimit() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearLimit((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setOwner(String owner) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setOwner((FormatMessage) this.instance, owner);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearOwner() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearOwner((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setEnabled(boolean enabled) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setEnabled((FormatMessage) this.instance, enabled);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearSize() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearSize((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setLabel(String label) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setLabel((FormatMessage) this.instance, label);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearEnabled() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearEnabled((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setAndroidPackage(String androidPackage) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setAndroidPackage((FormatMessage) this.instance, androidPackage);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearLabel() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearLabel((FormatMessage) this.instance);
        return this;
    }

    public final int getEntryCount() {
        // Reads the live instance without the copy guard. Reading is harmless even while the
        // instance is still shared with a built message.
        return ((FormatMessage) this.instance).getEntryCount();
    }

    public final KmsEnvelopeAeadKeyFormatBuilder clearOwnerName() {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.clearOwnerName((FormatMessage) this.instance);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addPolicy(PolicyBuilder policyBuilder) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // policyBuilder is built at this call, and the result, cast to Policy, is appended through
        // FormatMessage.addPolicy; a non-Policy result throws ClassCastException.
        FormatMessage.addPolicy((FormatMessage) this.instance, (Policy) policyBuilder.build());
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setMaxAge(long maxAge) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setMaxAge((FormatMessage) this.instance, maxAge);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setMinAge(long minAge) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setMinAge((FormatMessage) this.instance, minAge);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setFlagsBit(int flagsBit) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setFlagsBit((FormatMessage) this.instance, flagsBit);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setDescription(String description) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setDescription((FormatMessage) this.instance, description);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setPriority(int priority) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setPriority((FormatMessage) this.instance, priority);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setCompressed(boolean compressed) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setCompressed((FormatMessage) this.instance, compressed);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setAudience(String audience) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setAudience((FormatMessage) this.instance, audience);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setDeadlineMs(long deadlineMs) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setDeadlineMs((FormatMessage) this.instance, deadlineMs);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setRetries(int retries) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setRetries((FormatMessage) this.instance, retries);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setBackoff(long backoff) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setBackoff((FormatMessage) this.instance, backoff);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setFixedDefault(long fixedDefault) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setFixedDefault((FormatMessage) this.instance, 73000L);
        return this;
    }

    /**
     * Replaces the Entry at the given index in place, unlike the methods that add entries.
     */
    public final KmsEnvelopeAeadKeyFormatBuilder setEntryAt(int index, Entry entry) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // As with setTemplateAt, no bounds test happens in the builder before index reaches
        // FormatMessage.
        FormatMessage.setEntryAt((FormatMessage) this.instance, index, entry);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setSource(String sourceId) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setSource((FormatMessage) this.instance, sourceId);
        return this;
    }

    /**
     * Reads the given index of the current instance without copying.
     */
    public final Entry getEntry(int index) {
        return ((FormatMessage) this.instance).getEntry(index);
    }

    /**
     * Scalar getters like this one return the current value of the live instance, including edits
     * not yet built.
     */
    public final String getEntryKey() {
        return ((FormatMessage) this.instance).getEntryKey();
    }

    public final String getHost() {
        return ((FormatMessage) this.instance).getHost();
    }

    public final String getDisplay() {
        return ((FormatMessage) this.instance).getDisplay();
    }

    public final List getEntries() {
        // Returns a Collections.unmodifiableList view, so set, add and remove on it throw
        // UnsupportedOperationException. Callers must edit through the builder methods so the copy
        // guard runs.
        return Collections.unmodifiableList(((FormatMessage) this.instance).getEntriesList());
    }

    public final KmsEnvelopeAeadKeyFormatBuilder removeEntry(int index) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Removal also passes through the copy guard, so removing from a builder after build()
        // leaves the built message's list as it was.
        FormatMessage.removeEntry((FormatMessage) this.instance, index);
        return this;
    }

    public final List getTags() {
        // The same read-only view as getEntries, here over the tags list.
        return Collections.unmodifiableList(((FormatMessage) this.instance).getTagsList());
    }

    public final KmsEnvelopeAeadKeyFormatBuilder removeTag(int index) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.removeTag((FormatMessage) this.instance, index);
        return this;
    }

    public final int getSizeCount() {
        return ((FormatMessage) this.instance).getSizeCount();
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addTag(String tag) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Appends a single tag; addAllTags appends many at once, and clearTags empties the list.
        FormatMessage.addTag((FormatMessage) this.instance, tag);
        return this;
    }

    public final long getLimit() {
        return ((FormatMessage) this.instance).getLimit();
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addKey(String key) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addKey((FormatMessage) this.instance, key);
        return this;
    }

    public final long getStartOffset() {
        return ((FormatMessage) this.instance).getStartOffset();
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addLabel(String label) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addLabel((FormatMessage) this.instance, label);
        return this;
    }

    public final Template getTemplate(int index) {
        // Reads the template at index from the live instance, with no copy and no bounds test in
        // the builder.
        return ((FormatMessage) this.instance).getTemplate(index);
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addAudience(String audience) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addAudience((FormatMessage) this.instance, audience);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addAllPolicies(Iterable policies) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Unlike addPolicy, nothing is built here: the Iterable's elements go to FormatMessage as
        // they are.
        FormatMessage.addAllPolicies((FormatMessage) this.instance, policies);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder addOwner(String owner) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.addOwner((FormatMessage) this.instance, owner);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder removeAt(int index) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        // Goes through the copy guard like every other remover, and index is not range-checked
        // before FormatMessage.removeAt.
        FormatMessage.removeAt((FormatMessage) this.instance, index);
        return this;
    }

    public final KmsEnvelopeAeadKeyFormatBuilder setWindow(int window) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        FormatMessage.setWindow((FormatMessage) this.instance, window);
        return this;
    }

    public KmsEnvelopeAeadKeyFormatBuilder(BuilderToken token) {
        // Starts from the same default instance as the no-argument constructor.
        super(FormatMessage.getDefaultInstance());
    }
}
