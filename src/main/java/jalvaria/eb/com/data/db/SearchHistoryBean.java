package jalvaria.eb.com.data.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

/**
 * One saved search: the text shown in the history list (title) and the text searched for
 * (keyword). A hot word keeps its own title and keyword; a typed query stores the same text in
 * both. Rows live in the SEARCH_HISTORY_BEAN table (see SearchHistoryBeanDao); the id is given by
 * the database on insert and grows with every row, so the oldest row comes first.
 */
@Entity
public class SearchHistoryBean {

    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String keyword;

    @Keep
    public SearchHistoryBean(Long id, String title, String keyword) {
        this.id = id;
        this.title = title;
        this.keyword = keyword;
    }

    @Keep
    public SearchHistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
