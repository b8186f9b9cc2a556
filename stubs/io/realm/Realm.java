// Stand-in for Realm's io.realm.Realm (the real one needs librealm-jni.so): an in-memory store, one per
// configuration name, holding the RealmObjects themselves. Writes need a transaction; @PrimaryKey is kept unique;
// the schema version is remembered per install (SharedPreferences) and the migration runs when it grows.
// A new application context given to init() starts a new, empty process-like state.
package io.realm;

import android.content.Context;
import android.content.SharedPreferences;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Here any thread may use an instance, guarded by synchronized; the library's Realm throws when
 * used off the thread that opened it and expects close() after getInstance.
 */
public class Realm {
    private static final String VERSION_PREFS = "realm_schema_versions";

    static volatile Context applicationContext;
    private static final Map<String, Realm> realms = new HashMap<>();

    private RealmConfiguration configuration;
    List<RealmModel> objects = new ArrayList<>();
    /** Bumped on every change, so live RealmResults know when to run their query again. */
    int version;
    private long schemaVersion = -1;
    private boolean inTransaction;
    private List<RealmModel> snapshot;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != applicationContext) {
            // A new application: the in-memory data of the previous one is gone, as after a restart.
            realms.clear();
            applicationContext = app;
        }
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        String name = configuration.getRealmFileName();
        Realm realm = realms.get(name);
        long oldVersion;
        if (realm == null) {
            realm = new Realm(configuration);
            realms.put(name, realm);
            oldVersion = versionPrefs().getLong(name, -1);
        } else {
            oldVersion = realm.schemaVersion;
        }
        long newVersion = configuration.getSchemaVersion();
        if (oldVersion > newVersion) {
            throw new IllegalArgumentException("Provided schema version " + newVersion + " is less than last set version " + oldVersion + ".");
        }
        // Only the version number is compared; the library's Realm also demands a migration when
        // the model fields differ from the stored schema, even at the same version.
        if (oldVersion >= 0 && oldVersion < newVersion) {
            if (configuration.getMigration() == null) {
                // The library throws RealmMigrationNeededException here rather than
                // IllegalStateException.
                throw new IllegalStateException("Migration is required due to the following errors:\n- Property schema version changed from " + oldVersion + " to " + newVersion);
            }
            configuration.getMigration().migrate(new DynamicRealm(realm), oldVersion, newVersion);
            realm.version++;
        }
        realm.schemaVersion = newVersion;
        realm.configuration = configuration;
        // The library keeps the schema version inside the Realm file; here it lives in
        // SharedPreferences, so it outlasts the in-memory data that init clears.
        versionPrefs().edit().putLong(name, newVersion).apply();
        return realm;
    }

    private static SharedPreferences versionPrefs() {
        if (applicationContext == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return applicationContext.getSharedPreferences(VERSION_PREFS, Context.MODE_PRIVATE);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized boolean isInTransaction() {
        return inTransaction;
    }

    public synchronized void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction in " + configuration.getRealmFileName());
        inTransaction = true;
        snapshot = new ArrayList<>(objects);
    }

    public synchronized void commitTransaction() {
        if (!inTransaction) throw new IllegalStateException("Can't commit a non-existing write transaction");
        inTransaction = false;
        snapshot = null;
        version++;
    }

    /** Undoes the adds and deletes of the transaction (field changes made on the objects stay). */
    public synchronized void cancelTransaction() {
        if (!inTransaction) throw new IllegalStateException("Can't cancel a non-existing write transaction");
        for (RealmModel object : objects) {
            if (object instanceof RealmObject) ((RealmObject) object).realm = null;
        }
        objects = snapshot;
        for (RealmModel object : objects) {
            if (object instanceof RealmObject) ((RealmObject) object).realm = this;
        }
        inTransaction = false;
        snapshot = null;
        version++;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /** Stores the object itself (no copy) and returns it; an object already in this Realm is returned as it is. */
    public synchronized <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (object instanceof RealmObject && ((RealmObject) object).realm == this) return object;
        for (RealmModel stored : objects) {
            if (stored == object) return object;
        }
        Field pk = primaryKeyField(object.getClass());
        if (pk != null) {
            Object key = fieldValue(pk, object);
            for (RealmModel stored : objects) {
                if (stored.getClass() == object.getClass() && equal(fieldValue(pk, stored), key)) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                }
            }
        }
        objects.add(object);
        if (object instanceof RealmObject) ((RealmObject) object).realm = this;
        version++;
        return object;
    }

    /** As copyToRealm, but a stored object with the same primary key is replaced by the given one. */
    public synchronized <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field pk = primaryKeyField(object.getClass());
        if (pk == null) throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        for (int i = 0; i < objects.size(); i++) {
            RealmModel stored = objects.get(i);
            if (stored == object) return object;
            if (stored.getClass() == object.getClass() && equal(fieldValue(pk, stored), fieldValue(pk, object))) {
                objects.remove(i);
                if (stored instanceof RealmObject) ((RealmObject) stored).realm = null;
                break;
            }
        }
        return copyToRealm(object);
    }

    synchronized void delete(RealmObject object) {
        checkInTransaction();
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                objects.remove(i);
                break;
            }
        }
        object.realm = null;
        version++;
    }

    synchronized List<RealmModel> objectsSnapshot() {
        return new ArrayList<>(objects);
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    static Field primaryKeyField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object fieldValue(Field f, Object object) {
        try {
            return f.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Equality as a query sees it: numbers by value, other values by equals. */
    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return ((Number) a).doubleValue() == ((Number) b).doubleValue();
            }
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }
}
