// Stand-in: minimal declaration of an outside library type used by unnamed/KmsEnvelopeAeadKeyFormatBuilder.java; no served package fits.
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

import java.util.List;

public class FormatMessage extends GeneratedMessageLite {
    /**
     * Returns null for every MethodToInvoke in this stub, whereas a generated protobuf-lite
     * message answers each one (default instance, parser, builder), so parsing or building through
     * GeneratedMessageLite cannot work here.
     */
    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) { return null; }
    static int hintValue;
    /**
     * Returns a new instance on each call, unlike generated messages, which share one default
     * instance.
     */
    static FormatMessage getDefaultInstance() { return new FormatMessage(); }
    /**
     * These setters, adders and clearers ignore their arguments and store nothing.
     */
    static void setCacheSize(FormatMessage m, long v) {}
    static void setDeadline(FormatMessage m, long v) {}
    static void setSize(FormatMessage m, long v) {}
    static void setStartOffset(FormatMessage m, long v) {}
    static void setNonce(FormatMessage m, long v) {}
    static void setLimit(FormatMessage m, long v) {}
    static void setMaxAge(FormatMessage m, long v) {}
    static void setMinAge(FormatMessage m, long v) {}
    static void setDeadlineMs(FormatMessage m, long v) {}
    static void setBackoff(FormatMessage m, long v) {}
    static void setFixedDefault(FormatMessage m, long v) {}
    static void setKekUri(FormatMessage m, String v) {}
    static void setName(FormatMessage m, String v) {}
    static void setHost(FormatMessage m, String v) {}
    static void setPath(FormatMessage m, String v) {}
    static void setRegion(FormatMessage m, String v) {}
    static void setOwner(FormatMessage m, String v) {}
    static void setLabel(FormatMessage m, String v) {}
    static void setAndroidPackage(FormatMessage m, String v) {}
    static void setDescription(FormatMessage m, String v) {}
    static void setHint(FormatMessage m, String v) {}
    static void setAudience(FormatMessage m, String v) {}
    static void setSource(FormatMessage m, String v) {}
    static void addTag(FormatMessage m, String v) {}
    static void addKey(FormatMessage m, String v) {}
    static void addLabel(FormatMessage m, String v) {}
    static void addAudience(FormatMessage m, String v) {}
    static void addOwner(FormatMessage m, String v) {}
    static void addAllItems(FormatMessage m, Iterable<?> v) {}
    static void addAllTags(FormatMessage m, Iterable<?> v) {}
    static void addAllFlags(FormatMessage m, Iterable<?> v) {}
    static void addAllKeys(FormatMessage m, Iterable<?> v) {}
    static void addAllPolicies(FormatMessage m, Iterable<?> v) {}
    static void setFlagsBit(FormatMessage m, int v) {}
    static void setPriority(FormatMessage m, int v) {}
    static void setRetries(FormatMessage m, int v) {}
    static void setWindow(FormatMessage m, int v) {}
    static void removeEntry(FormatMessage m, int v) {}
    static void removeTag(FormatMessage m, int v) {}
    static void removeAt(FormatMessage m, int v) {}
    static void setEnabled(FormatMessage m, boolean v) {}
    static void setCompressed(FormatMessage m, boolean v) {}
    static void setTemplate(FormatMessage m, Template v) {}
    static void setEntry(FormatMessage m, Entry v) {}
    static void addEntry(FormatMessage m, Entry v) {}
    static void addPolicy(FormatMessage m, Policy v) {}
    static void setTemplateAt(FormatMessage m, int i, Template v) {}
    static void setEntryAt(FormatMessage m, int i, Entry v) {}
    static void clearEntries(FormatMessage m) {}
    static void clearFlags(FormatMessage m) {}
    static void clearTags(FormatMessage m) {}
    static void clearKeys(FormatMessage m) {}
    static void clearAll(FormatMessage m) {}
    static void clearPath(FormatMessage m) {}
    static void clearRegion(FormatMessage m) {}
    static void clearLimit(FormatMessage m) {}
    static void clearOwner(FormatMessage m) {}
    static void clearSize(FormatMessage m) {}
    static void clearEnabled(FormatMessage m) {}
    static void clearLabel(FormatMessage m) {}
    static void clearOwnerName(FormatMessage m) {}
    /**
     * These getters return fixed 0 or null rather than any stored value.
     */
    int getEntryCount() { return 0; }
    int getSizeCount() { return 0; }
    Entry getEntry(int i) { return null; }
    Template getTemplate(int i) { return null; }
    String getEntryKey() { return null; }
    String getHost() { return null; }
    String getDisplay() { return null; }
    List<Object> getEntriesList() { return null; }
    List<Object> getTagsList() { return null; }
    long getLimit() { return 0L; }
    long getStartOffset() { return 0L; }
}
