/*
 * Describes agent groups as a list of groups. Each group has an id, a name and a list of services,
 * and each service has an id, a name and an auditing name. The nested classes are static and share
 * the class-wide BLANK constant, and every getter replaces null with either an empty string or a
 * new empty list.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public class AgentGroupModel {
    private static final String BLANK = "";

    private List<GroupsEntity> groups = new ArrayList<>();

    public List<GroupsEntity> getGroups() {
        // When the field is null this returns a fresh ArrayList that is not stored, so anything
        // added to it is lost and the model stays unchanged.
        return Optional.fromNullable(groups).or(new ArrayList<GroupsEntity>());
    }

    public static class GroupsEntity {
        private String groupId;
        private String groupName;
        private List<ServicesEntity> services = new ArrayList<>();

        public String getGroupId() {
            return Optional.fromNullable(groupId).or(BLANK);
        }

        public String getGroupName() {
            return Optional.fromNullable(groupName).or(BLANK);
        }

        public List<ServicesEntity> getServices() {
            return Optional.fromNullable(services).or(new ArrayList<ServicesEntity>());
        }

        public static class ServicesEntity {
            private String serviceId;
            private String serviceName;
            private String auditingName;

            public String getServiceId() {
                return Optional.fromNullable(serviceId).or(BLANK);
            }

            public String getServiceName() {
                return Optional.fromNullable(serviceName).or(BLANK);
            }

            public String getAuditingName() {
                return Optional.fromNullable(auditingName).or(BLANK);
            }
        }
    }
}
