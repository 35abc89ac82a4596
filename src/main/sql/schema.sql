-- Schema of the security module: run once as  mariadb -u root < src/main/sql/schema.sql
create database security;
create user if not exists 'security'@'%' identified by 'security';
grant all privileges on security.* to 'security'@'%';

use security;

-- DBUsers.insert fills this table by position
create table users (
	id int auto_increment primary key,
	first_name varchar(100),
	last_name varchar(100),
	email varchar(100),
	company varchar(100),
	address1 varchar(100),
	address2 varchar(100),
	city varchar(100),
	state varchar(100),
	zip varchar(20),
	phone varchar(30),
	username varchar(100),
	password varchar(100)
);

create sequence USERSEQUENCE;

create table roles (
	role_name varchar(50) primary key,
	role_description varchar(200)
);

insert into roles values ('HOSTING_ADMIN', 'Hosting administrator');
insert into roles values ('SERVICE_USER', 'Service user');

create table user_roles (
	username varchar(100),
	role_name varchar(50)
);

create table user_details (
	userid int,
	username varchar(100),
	password varchar(100),
	reg_status int,
	creditcard varchar(30),
	email varchar(100)
);

create table auctionbatch (
	batchid int,
	seller varchar(100)
);
