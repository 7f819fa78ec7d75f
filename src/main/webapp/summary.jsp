<%-- The historical summaries of the signed-on user's organization: the rows LordaRiaWorker rolls up
     into the HIST_ tables of the group (Group=Daily, Weekly or Monthly), for performance,
     consensus alerts and alerts. The menu's Daily, Weekly and Monthly Trend links open it. --%>
<%@ page contentType="text/html" import="java.sql.*,java.text.SimpleDateFormat,java.util.Date,lordaria.KFC_Database" %>
<%!
    static String html(Object value)
    {
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
%>
<%
    String group = request.getParameter("Group");
    if (!"Weekly".equals(group) && !"Monthly".equals(group))
        group = "Daily";
    // KFCprofile lies in the default package, which a page cannot import.
    Object profile = session.getAttribute("KFCprofile");
    String org = profile == null ? null : (String) profile.getClass().getMethod("getOrganization").invoke(profile);
    KFC_Database database = (KFC_Database) application.getAttribute("KFC_DB");
    SimpleDateFormat time = new SimpleDateFormat("MM/dd/yyyy HH:mm");
%>
<html>
<head><title><%= group %> Summary</title></head>
<body>
<h2><%= group %> Summary<%= org == null ? "" : " for " + html(org.toUpperCase()) %></h2>
<%
    if (org == null || database == null) {
%>
<p>Sign on to an organization to see its summary.</p>
<%
    } else {
        String[][] reports = { { "PerfSummary", "Performance" }, { "ConAlertSummary", "Consensus Alerts" }, { "AlertSummary", "Alerts" } };
        try (Connection connection = DriverManager.getConnection(database.getDBConnect(), database.getDBUser(), database.getDBPassword())) {
            for (String[] report : reports) {
                out.println("<h3>" + report[1] + "</h3>");
                try (PreparedStatement query = connection.prepareStatement(
                         "SELECT * FROM HIST_" + group + report[0] + " WHERE OrganizationList LIKE ? ORDER BY 1, 2")) {
                    query.setString(1, "%" + org + "%");
                    ResultSet rows = query.executeQuery();
                    ResultSetMetaData columns = rows.getMetaData();
                    out.println("<table border=\"1\"><tr>");
                    for (int c = 1; c <= columns.getColumnCount(); c++)
                        out.println("<th>" + columns.getColumnName(c) + "</th>");
                    out.println("</tr>");
                    while (rows.next()) {
                        // The first column is the period's start, in seconds since 1970.
                        out.println("<tr><td>" + time.format(new Date(rows.getLong(1) * 1000)) + "</td>");
                        for (int c = 2; c <= columns.getColumnCount(); c++)
                            out.println("<td>" + html(rows.getObject(c)) + "</td>");
                        out.println("</tr>");
                    }
                    out.println("</table>");
                } catch (SQLException e) {
                    out.println("<p>Not summarized yet.</p>");
                }
            }
        }
    }
%>
</body>
</html>
