#!/bin/bash
# The start: builds, starts the stand-in server (stubs/server) on the port the app's settings name,
# launches the live line screen under Robolectric for a match id (default 1001) and prints it,
# then stops the server. Usage: bash start.sh [MatchId] [seconds]
set -euo pipefail
cd "$(dirname "$0")"
java stubs/server/StandInServer.java stubs/sample-data &
server=$!
trap 'kill $server 2>/dev/null' EXIT
mvn -q test -Dtest=LiveLineStart -Dsurefire.failIfNoSpecifiedTests=false \
  -DmatchId="${1:-1001}" -Dseconds="${2:-6}" 2>&1 | grep -v -e '^WARNING' -e '^\[Robolectric\]' || true
