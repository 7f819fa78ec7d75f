#!/usr/bin/env bash
# Creates the database kfc in MariaDB on this machine (root, no password) with the tables nothing
# else creates, starts the collector stand-in with its sample file and the SMTP server GreenMail
# (SMTP on port 3025, IMAP on port 3143, any password), then the web application in Jetty from the
# exploded web application under target/:
#   http://localhost:8080/KFCservlet/candleBrowser.html?SIGNONTYPE=IEWEBMON
# Stop all three with Ctrl-C.
set -euo pipefail
cd "$(dirname "$0")"
mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS kfc"
mariadb -uroot kfc < src/main/sql/tables.sql
java stubs/KFCcollector.java 10370 stubs/KFCcollector.samples &
COLLECTOR=$!
mvn -B -q dependency:copy -Dartifact=com.icegreen:greenmail-standalone:2.1.13 -DoutputDirectory=target
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.auth.disabled \
    -jar target/greenmail-standalone-2.1.13.jar &
MAIL=$!
trap 'kill $COLLECTOR $MAIL' EXIT
MAVEN_OPTS="-Djava.library.path=target -Dmail.smtp.port=3025 ${MAVEN_OPTS:-}" mvn -B -DskipTests jetty:run-exploded
