// Stand-in for the indexable list's entry type: the text an entry is indexed by, and where its pinyin is put.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldPinyinIndexBy(String pinyin);
}
