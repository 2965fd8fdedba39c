/*
 * Migrates the app's Realm by syncing the stored schema with the model classes through reflection
 * instead of per-version steps. When the old version is below 32, all objects are wiped; when the
 * versions differ, each listed class gets its table created if missing, columns added for new
 * non-public, non-@Ignore fields, columns without a matching field removed, and the given primary
 * key added.
 */
package com.renterio.memory.helper;

import com.renterio.memory.myrealm.ActionRealm;
import com.renterio.memory.myrealm.CommentRealm;
import com.renterio.memory.myrealm.CommonDataRemal;
import com.renterio.memory.myrealm.ImageDataRealm;
import com.renterio.memory.myrealm.ResourceDataRealm;
import com.renterio.memory.myrealm.TimeRealm;
import com.renterio.memory.myrealm.UploadPhotoRealm;
import com.renterio.memory.myrealm.UploadRealm;
import com.renterio.memory.myrealm.UserRealm;

import io.realm.DynamicRealm;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.annotations.Ignore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        // deleteAll removes objects, not tables; the schema sync below still runs on the emptied
        // tables.
        if (oldVersion<32){
            realm.deleteAll();
        }


        if (oldVersion != newVersion) {
            RealmSchema schema = realm.getSchema();
            autoCreate(UserRealm.class, schema, "uid");
            autoCreate(CommentRealm.class, schema, "id");
            autoCreate(CommonDataRemal.class, schema, "uid");
            autoCreate(ImageDataRealm.class, schema, "attid");
            autoCreate(TimeRealm.class, schema, "tleid");
            autoCreate(ActionRealm.class, schema, "time");
            autoCreate(ResourceDataRealm.class, schema, "filePath");
            // A null key name makes autoCreate skip the primary-key step, so this table keeps
            // whatever key state it already has.
            autoCreate(UploadRealm.class,schema,null);
            autoCreate(UploadPhotoRealm.class,schema,"hash");
        }
    }

    /**
     * 自动ORM
     *
     * @param tableCalss 表格的类
     * @param schema     库
     */
    public void autoCreate(Class tableCalss, RealmSchema schema, String parimary) {
        if (!schema.contains(tableCalss.getSimpleName())) {
            schema.create(tableCalss.getSimpleName());
        }
        RealmObjectSchema objectSchema = schema.get(tableCalss.getSimpleName());
        Field[] fields = tableCalss.getDeclaredFields();
        List<String> removeKeys = new ArrayList<>();
        // removeKeys starts as every existing column; each kept field is crossed off, and what
        // remains is deleted at the end. For example, columns a, b, c with non-public fields a, c,
        // d lead to b being removed and d being added.
        removeKeys.addAll(objectSchema.getFieldNames());
        int i;
        for (i = 0; i < fields.length; i++) {
            Field field = fields[i];
            // 只处理非public且未标注@Ignore的字段
            if (Modifier.isPublic(field.getModifiers()) || field.getAnnotation(Ignore.class) != null) {
                continue;
            }

            if (removeKeys.indexOf(field.getName()) != -1) {
                removeKeys.remove(field.getName());
            }

            if (field.getType() == RealmObject.class) {
                // The linked table is looked up by the field type's simple name.
                addObjectFied(objectSchema, field.getName(), schema.get(field.getType().getSimpleName()));
            } else if (field.getType() == RealmList.class) {
                // An existing list field is left as is, even if its element type has changed.
                if (!objectSchema.hasField(field.getName())) {
                    Type fc = field.getGenericType();
                    if (fc instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) fc;
                        // The element type is the first type argument of the RealmList
                        // declaration.
                        Class genericClazz = (Class) pt.getActualTypeArguments()[0];
                        RealmObjectSchema type = schema.get(genericClazz.getSimpleName());
                        // A known table name gives a list of links; otherwise the element class is
                        // treated as a plain value type.
                        if (type == null) {//说明是基本数据对象
                            addListFied(objectSchema, field.getName(), genericClazz);
                        } else {
                            addListFied(objectSchema, field.getName(), type);
                        }
                    }
                }
            } else {
                addFiled(objectSchema, field.getName(), field.getType());
            }
        }

        for (i = 0; i < removeKeys.size(); i++) {
            removeFiled(objectSchema, removeKeys.get(i));
        }
        if (parimary != null) {
            // The key is added only where the table has none; an existing key on another field is
            // not replaced.
            if (!objectSchema.hasPrimaryKey()) {
                objectSchema.addPrimaryKey(parimary);
            }
        }
    }

    /**
     * 添加一个列表字段
     *
     * @param objectSchema 当前表格
     * @param key          键
     * @param keyType      表格模型
     */
    public void addListFied(RealmObjectSchema objectSchema, String key, RealmObjectSchema keyType) {
        // This guard, like those in the other helpers, leaves an existing field alone so the
        // migration can run over a schema that already has it.
        if (!objectSchema.hasField(key)) {
            objectSchema.addRealmListField(key, keyType);
        }
    }

    /**
     * 添加一个列表字段
     *
     * @param objectSchema 当前表格
     * @param key          键
     * @param keyType      表格模型
     */
    public void addListFied(RealmObjectSchema objectSchema, String key, Class<?> keyType) {
        if (!objectSchema.hasField(key)) {
            objectSchema.addRealmListField(key, keyType);
        }
    }

    /**
     * 添加一个对象字段
     *
     * @param objectSchema 当前表
     * @param key          键
     * @param keyType      表格模型
     */
    public void addObjectFied(RealmObjectSchema objectSchema, String key, RealmObjectSchema keyType) {
        if (!objectSchema.hasField(key)) {
            objectSchema.addRealmObjectField(key, keyType);
        }
    }


    /**
     * 添加一个字段
     *
     * @param objectSchema 当前表
     * @param key          键
     * @param keyType      值类型
     */
    public void addFiled(RealmObjectSchema objectSchema, String key, Class keyType) {
        if (!objectSchema.hasField(key)) {
            objectSchema.addField(key, keyType);
            //添加不需要为null的字段
            if (keyType != String.class) {
                if (!objectSchema.isRequired(key)) {
                    objectSchema.setNullable(key,false);
                }
            }
        }
    }

    /**
     * 删除一个字段
     *
     * @param objectSchema 当前表
     * @param key          键
     */
    public void removeFiled(RealmObjectSchema objectSchema, String key) {
        if (objectSchema.hasField(key)) {
            objectSchema.removeField(key);
        }
    }

    /**
     * 删除一个表
     *
     * @param objectSchema 当前表
     * @param key          键
     */
    public void removeTable(RealmSchema objectSchema, String key) {
        if (objectSchema.contains(key)) {
            objectSchema.remove(key);
        }
    }

    /*
     * You can override these to signal that two migrations are the same.
     * This is used to figure out when a new migration needs to be run.
     */
    @Override
    public boolean equals(Object obj) {
        // Every MyMigration equals every other, so two configurations using it count as the same
        // migration.
        return obj instanceof MyMigration;
    }

    @Override
    public int hashCode() {
        // A constant hash, consistent with equals treating all instances as equal.
        return MyMigration.class.hashCode();
    }
}
