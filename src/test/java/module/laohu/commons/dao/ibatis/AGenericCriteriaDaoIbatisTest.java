/*
 * Checks AGenericCriteriaDaoIbatis end to end against an in-memory H2 table of four articles,
 * through a real iBatis SqlMapClient built from the test's sql-map-config.xml. ArticleDao only
 * binds the generic types, so the test exercises the inherited count, list, paging and getAll
 * calls. TitleCriteria carries a title pattern. The article table holds 1 'a1', 2 'b1', 3 'a2' and
 * 4 'a3'. Results come back in id order.
 */
package module.laohu.commons.dao.ibatis;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import module.laohu.commons.dao.Criteria;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.orm.ibatis.SqlMapClientFactoryBean;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

import com.ibatis.sqlmap.client.SqlMapClient;

public class AGenericCriteriaDaoIbatisTest {

	/**
	 * Bean the sql map fills from the id and title columns.
	 */
	public static class Article {
		private Long id;
		private String title;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/**
	 * Carries the title pattern; "a%" matches a1, a2 and a3, as the assertions below show.
	 */
	public static class TitleCriteria implements Criteria {
		private static final long serialVersionUID = 1L;
		private final String title;

		public TitleCriteria(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Empty subclass that fixes the entity type to Article and the key type to Long.
	 */
	static class ArticleDao extends AGenericCriteriaDaoIbatis<Article, Long> {
	}

	private ArticleDao dao;

	@Before
	public void setUp() throws Exception {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
		// rows survive connection.close() for the DAO to read.
		dataSource.setURL("jdbc:h2:mem:criteria;DB_CLOSE_DELAY=-1");
		Connection connection = dataSource.getConnection();
		Statement statement = connection.createStatement();
		// The named database lasts for the whole JVM, so the table is dropped before each test and
		// rebuilt.
		statement.execute("DROP TABLE IF EXISTS article");
		statement.execute("CREATE TABLE article (id BIGINT PRIMARY KEY, title VARCHAR(20))");
		statement.execute("INSERT INTO article VALUES (1, 'a1'), (2, 'b1'), (3, 'a2'), (4, 'a3')");
		connection.close();

		SqlMapClientFactoryBean factory = new SqlMapClientFactoryBean();
		factory.setConfigLocation(new ClassPathResource("module/laohu/commons/dao/ibatis/sql-map-config.xml"));
		factory.setDataSource(dataSource);
		// Builds the SqlMapClient; getObject() below returns it only after this call.
		factory.afterPropertiesSet();
		dao = new ArticleDao();
		dao.setSqlTemplate(new SqlMapClientTemplate((SqlMapClient) factory.getObject()));
	}

	@Test
	public void countsListsAndPages() {
		TitleCriteria criteria = new TitleCriteria("a%");
		// Without criteria the count is a Long over all four rows; with criteria it is an Integer,
		// 3.
		assertEquals(Long.valueOf(4), dao.getCount());
		assertEquals(Integer.valueOf(3), dao.getCount(criteria));
		assertEquals("[a1, a2, a3]", titles(dao.getList(criteria)));
		// Page 1 of size 2 gives the first two matches, a1 and a2; page 2 gives the one left, a3.
		assertEquals("[a1, a2]", titles(dao.getList(criteria, 1, 2)));
		assertEquals("[a3]", titles(dao.getList(criteria, 2, 2)));
		// getAll ignores criteria, so b1 is included.
		assertEquals("[a1, b1, a2, a3]", titles(dao.getAll()));
	}

	private static String titles(List<Article> articles) {
		List<String> titles = new ArrayList<String>();
		for (Article article : articles) {
			titles.add(article.getTitle());
		}
		return titles.toString();
	}
}
