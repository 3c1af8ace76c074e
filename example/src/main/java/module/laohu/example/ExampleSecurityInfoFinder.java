package module.laohu.example;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.laohu.commons.auth.finder.SecurityInfoFinder;
import module.laohu.commons.auth.model.BaseAuthority;
import module.laohu.commons.auth.model.BaseRole;
import module.laohu.commons.auth.model.BaseUser;

/**
 * The example's users, roles and authorities, fixed in memory: admin/admin with the role admin,
 * which holds user:read, and guest/guest with the role guest, which holds nothing.
 */
public class ExampleSecurityInfoFinder implements SecurityInfoFinder {

	/**
	 * Keyed by username; the other two maps are keyed by the ids of the entries held here.
	 */
	private final Map<String, Entry> users = new HashMap<String, Entry>();
	private final Map<Long, List<Entry>> rolesByUserId = new HashMap<Long, List<Entry>>();
	private final Map<Long, List<Entry>> authoritiesByRoleId = new HashMap<Long, List<Entry>>();

	public ExampleSecurityInfoFinder() {
		users.put("admin", new Entry(1L, "admin", "admin"));
		users.put("guest", new Entry(2L, "guest", "guest"));
		// The ids must line up across maps: user 1 has role 11, and role 11 has the authorities.
		// Role 12 has no entry below, so guest's authorities come back as null, not an empty list.
		rolesByUserId.put(1L, Arrays.asList(new Entry(11L, "admin", null)));
		rolesByUserId.put(2L, Arrays.asList(new Entry(12L, "guest", null)));
		authoritiesByRoleId.put(11L, Arrays.asList(new Entry(21L, "user:read", null)));
	}

	/**
	 * An unknown username gives null.
	 */
	public BaseUser findUserByUsername(String username) {
		return users.get(username);
	}

	public List<? extends BaseRole> findRolesByUserId(Long userId) {
		return rolesByUserId.get(userId);
	}

	public List<? extends BaseAuthority> findAuthoritiesByRoleId(Long roleId) {
		return authoritiesByRoleId.get(roleId);
	}

	/**
	 * One record type for a user (name and password), a role or an authority (name only).
	 */
	static class Entry implements BaseUser, BaseRole, BaseAuthority {
		private static final long serialVersionUID = 1L;
		private final Long id;
		private final String name;
		private final String password;

		/**
		 * Roles and authorities pass a null password.
		 */
		Entry(Long id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUsername() {
			return name;
		}

		public String getPassword() {
			return password;
		}
	}
}
