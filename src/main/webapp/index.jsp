<% response.sendRedirect(new com.lorrevio.common.utils.SessionManagement().getHomeURL(request)); %>
